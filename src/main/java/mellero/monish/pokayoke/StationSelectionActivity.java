/*
 * Lets the user pick an assembly line from a spinner and then a machine on that line, opening
 * PokaYokeListActivity for the chosen machine. If a connection is present, onCreate calls
 * GetAssyStations to load the lines for the logged-in user's parent station. When the spinner
 * selects a line with a non-empty station name, GetAllAssyMachinesV1 fetches that line's machines
 * into the RecyclerView. Both requests go through the shared Retrofit adapter, share the progress
 * dialog and message fields, and on an invalid-session message send the user back to
 * LoginActivity. A tap on a row reads the machine from assyMAchineLists, which the last successful
 * machine load filled.
 */
package mellero.monish.pokayoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import mellero.monish.pokayoke.Adapters.AssySpinerAdapter;
import mellero.monish.pokayoke.Adapters.GetMAchinesAdapter;
import mellero.monish.pokayoke.Model.ApiService;
import mellero.monish.pokayoke.Model.AsssStations;
import mellero.monish.pokayoke.Model.ConnectionDetector;
import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.Model.ErrorResponse;
import mellero.monish.pokayoke.Model.GetAllAssyMachinesV1;
import mellero.monish.pokayoke.Model.RecyclerTouchListener;
import mellero.monish.pokayoke.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.pokayoke.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StationSelectionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * Shared by both loaders: each call replaces it with a new dialog, and the callbacks dismiss
     * whatever dialog the field holds when they run.
     */
    private ProgressDialog dialog;

    private GetMAchinesAdapter mAdapter;
    /**
     * Filled by the machine load's success callback; row taps index into it by adapter position.
     */
    private List<GetAllAssyMachinesV1> assyMAchineLists;

    TextView txt_lbl_assemblyline;
    Spinner spn_AssyLine;

    private List<AsssStations> assyStationLists;
    /**
     * Copied from LoginInfo.gIntAssyParentStation before each request, but only the station
     * request sends it.
     */
    int pIntParentStation =0;
    AssySpinerAdapter mySpnAssyAdpater;
    String message;

    /**
     * Station name of the spinner's current item, sent as the key for the machine request.
     */
    String lStrAssmlyLine ="";

    Typeface FontMedium,FontSemiBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontMedium = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_station_selection);

        setHeader("Assembly Line", true, true);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        txt_lbl_assemblyline = findViewById(R.id.txt_lbl_assemblyline);
        spn_AssyLine = findViewById(R.id.spn_AssyLine);
        recyclerView = findViewById(R.id.recyclerView);

        txt_lbl_assemblyline.setTypeface(FontMedium);

        // Without a connection no station request is made, so the spinner stays empty and no
        // machine load can start.
        if(connectionDetector.isConnectingToInternet())
        {
            GetAssyStations();
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }

        spn_AssyLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                Log.i("Test", "onItemSelected i : " + i);
                // Each selection stores the station name and reloads the machine list; a null or
                // empty name leaves the current list and adapter in place.
                AsssStations station = (AsssStations) spn_AssyLine.getItemAtPosition(i);
                String assyStation=station.getAssyStation();
                lStrAssmlyLine = assyStation;

                if (lStrAssmlyLine != null && !lStrAssmlyLine.equals("")) {
                    GetAllAssyMachinesV1();

                }


            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.i("Test", "onItemSelected  : " + adapterView);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // position is the adapter position reported by RecyclerTouchListener, so it
                // indexes the same list the adapter was built from.
                String machine = assyMAchineLists.get(position).getMachine();
                Intent intent = new Intent(getApplicationContext(), PokaYokeListActivity.class);
                intent.putExtra("MachineName", machine);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }


    ///getting machine list according to assy station
    public void GetAllAssyMachinesV1() {

        dialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Machines...");
        dialog.show();

        pIntParentStation = LoginInfo.gIntAssyParentStation;
        // Clears the previous line's machines from the screen while the new list loads.
        recyclerView.setAdapter(null);

        // Retrofit 1 delivers this callback on the main thread on Android, so it can update the
        // views directly.
        RestAdapter.getRestAdapter().create(ApiService.class).GetAllAssyMachinesV1(lStrAssmlyLine, new Callback<List<GetAllAssyMachinesV1>>() {
            @Override
            public void success(List<GetAllAssyMachinesV1> assyMachinesV1s, Response response) {

                assyMAchineLists = assyMachinesV1s;

                mAdapter = new GetMAchinesAdapter(StationSelectionActivity.this,assyMAchineLists);

                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                // The layout manager and animator are set on every successful load, replacing
                // those from earlier loads.
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);

                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A null result skips the message handling; the dialog is still dismissed after
                // the if block.
                ErrorResponse response = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);

                if (response != null) {
                    dialog.dismiss();
                    if (response.getMessage() != null) {
                        message = response.getMessage();
                        Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();

                        // The match is case-insensitive but depends on the server's exact wording.
                        // On a match, LoginActivity is opened and this activity is finished so
                        // Back does not return to it.
                        if(message.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                            Intent callIntent = new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(callIntent);
                            finish();
                        }

                    }

                }
                dialog.dismiss();
            }
        });

    }

    //getting assembly stations

    public void GetAssyStations() {

        dialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Assymebly Lines...");
        dialog.show();
        pIntParentStation = LoginInfo.gIntAssyParentStation;

        // On success the spinner gets a new adapter over the returned stations, which drives the
        // selection listener set in onCreate.
        RestAdapter.getRestAdapter().create(ApiService.class).getAssemblyStationResponse(pIntParentStation, new Callback<List<AsssStations>>() {
            @Override
            public void success(List<AsssStations> assstationlist, Response response) {

                assyStationLists = assstationlist;

                mySpnAssyAdpater = new AssySpinerAdapter(StationSelectionActivity.this, android.R.layout.simple_spinner_item, assyStationLists);
                spn_AssyLine.setAdapter(mySpnAssyAdpater);
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrorResponse response = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);

                if (response != null) {
                    dialog.dismiss();
                    if (response.getMessage() != null) {
                        message = response.getMessage();
                        Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();

                        if(message.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                            Intent callIntent = new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(callIntent);
                            finish();
                        }

                    }

                }
                // Reached on every failure path, so the dialog closes even when no error body or
                // message was parsed.
                dialog.dismiss();
            }
        });
    }

}
