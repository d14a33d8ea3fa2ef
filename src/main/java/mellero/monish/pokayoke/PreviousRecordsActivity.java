/*
 * Shows a list of records fetched from a REST service for the date range passed in the launching
 * Intent, with a search box that filters the list as the user types. onCreate reads the "FromDate"
 * and "ToDate" extras and calls GetPokaYokeView only when a network connection is reported.
 * GetPokaYokeView shows a blocking progress dialog and builds the RecyclerView's adapter from the
 * asynchronous reply. The search and tap listeners both work through that adapter. A "No Records
 * Found!" error replaces the list with a non-cancellable dialog, and an invalid-session error
 * sends the user to LoginActivity.
 */
package mellero.monish.pokayoke;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.pokayoke.Model.ApiService;
import mellero.monish.pokayoke.Model.ConnectionDetector;
import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.Model.ErrorResponse;
import mellero.monish.pokayoke.Model.RecyclerTouchListener;
import mellero.monish.pokayoke.Model.ViewList;
import mellero.monish.pokayoke.Presenter.DataAdapter;
import mellero.monish.pokayoke.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PreviousRecordsActivity extends BaseActivity {

    /**
     * responseList holds the last server reply. FilterresponseList is re-read from the adapter on
     * each tap, so tap positions match the filtered rows on screen.
     */
    private List<ViewList> responseList, FilterresponseList;
    private RecyclerView mRecyclerView;
    private DataAdapter mAdapter;

    private DataHandler datHandler;
    private ArrayList<ViewList> mArrayList;
    private ConnectionDetector connectionDetector;
    ProgressDialog myProgressDialog;
    /**
     * These stay empty when the Intent has no extras. If extras exist but lack a key,
     * Bundle.getString returns null, and that null is what gets passed to the request.
     */
    String lStrFromDate = "", lStrToDate = "";
    SearchView searchView;
    LinearLayout lyt_empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_previous_records);

        setHeader("View History", true, true);


        searchView = findViewById(R.id.seachview);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        responseList = new ArrayList<>();

        mRecyclerView = findViewById(R.id.card_recycler_view);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        if (getIntent().getExtras() != null) {

            lStrToDate = getIntent().getExtras().getString("ToDate");

            lStrFromDate = getIntent().getExtras().getString("FromDate");
        }



        // With no connection no request is made, so mAdapter stays null and the list stays empty.
        if (connectionDetector.isConnectingToInternet()) {

            GetPokaYokeView();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }



        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter only exists after a successful reply, so typing before then does
                // nothing.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                return true;

            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The tap position refers to the visible, possibly filtered rows, so the record is
                // looked up in the adapter's filtered list. For example, with a filter showing 2
                // of 10 records, position 1 is the second filtered record, not
                // responseList.get(1).
                FilterresponseList = mAdapter.getFilteredList();

                final ViewList record = FilterresponseList.get(position);

                Toast.makeText(getApplicationContext(), record.getPokaYokeDesc() + " is selected!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }

    /**
     * The callback runs after this method returns, so the progress dialog is kept in a field and
     * dismissed from whichever of success or failure runs.
     */
    public void GetPokaYokeView() {


        {
            myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
            myProgressDialog.setIndeterminate(true);
            // Non-cancellable, so the user cannot act on the list while the request is in flight.
            myProgressDialog.setCancelable(false);
            myProgressDialog.setMessage("Loading...");
            myProgressDialog.show();
        }

        RestAdapter.getRestAdapter().create(ApiService.class).GetPokaYokeView(lStrFromDate, lStrToDate, new Callback<List<ViewList>>() {


            @Override
            public void success(List<ViewList> viewList, Response response) {

                // A null body leaves any earlier adapter in place; the only effect is that the
                // dialog is dismissed.
                responseList = viewList;

                if (responseList != null) {
                    // DataAdapter's constructor takes an ArrayList, hence the cast of the
                    // deserialised list.
                    mAdapter = new DataAdapter((ArrayList<ViewList>) responseList);
                    mRecyclerView.setAdapter(mAdapter);

                }

                myProgressDialog.dismiss();


            }

            @Override
            public void failure(RetrofitError error) {

                // The error body is parsed as ErrorResponse. When this yields null, all messaging
                // is skipped and only the final dismiss runs.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);


                if (errorResponse != null) {

                    myProgressDialog.dismiss();

                    if (errorResponse.getMessage() != null) {

                        String lStrStatus = errorResponse.getMessage();
                        // The match ignores case but must otherwise be exact. Only this message
                        // hides the list and opens the retry dialog.
                        if(lStrStatus.equalsIgnoreCase("No Records Found!")){

                            mRecyclerView.setVisibility(View.GONE);
                            EmptyRecords();

                        }

                        Toast.makeText(getApplicationContext(), lStrStatus, Toast.LENGTH_SHORT).show();
                        // On an expired session the user is sent to LoginActivity, and finish()
                        // keeps Back from returning to this screen.
                        if (lStrStatus.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrStatus, Toast.LENGTH_SHORT).show();
                            Intent splash = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(splash);
                            finish();
                        }

                    }

                }

                // This dismiss covers every failure, including the case where errorResponse is
                // null.
                myProgressDialog.dismiss();


            }

        });

    }

    /**
     * The dialog cannot be cancelled, so "Try again" is the only way out. It reopens
     * ViewNoOkActivity and finishes this screen so Back does not return to the empty list.
     */
    public void EmptyRecords(){

            AlertDialog.Builder builder = new AlertDialog.Builder(PreviousRecordsActivity.this);

            builder.setTitle("Oops No Records Found !");
            builder.setIcon(R.drawable.smile);
            builder
                    .setMessage("Please Select Different Dates").setCancelable(
                    false).setNegativeButton("Try again",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();

                            Intent back = new Intent(getApplicationContext(),ViewNoOkActivity.class);
                            startActivity(back);
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
             }


}
