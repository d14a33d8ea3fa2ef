/*
 * Records a "poka yoke on" event for one station and then pushes the line's signal states to its
 * controller. The screen shows the current date and time, loads technicians into an autocomplete
 * field, and on submit posts the date, code, signal status, technician code and remark from the
 * intent and form. After a successful post it reloads the whole poka yoke list, joins every item's
 * current signal status, and sends that as one "*"-prefixed line over a TCP socket before moving
 * to the list screen. All socket work is queued on one single-worker executor, so connect, write
 * and close run in the order they were asked for. The socket field is shared by ClientThread,
 * SendSignal and onDestroy.
 */
package mellero.monish.pokayoke;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mellero.monish.pokayoke.Model.ApiService;
import mellero.monish.pokayoke.Model.ConnectionDetector;
import mellero.monish.pokayoke.Model.ConnectionStringResponse;
import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.Model.ErrorResponse;
import mellero.monish.pokayoke.Model.PokaYokeList;
import mellero.monish.pokayoke.Model.TechnicianList;
import mellero.monish.pokayoke.Presenter.DrawableClickListener;
import mellero.monish.pokayoke.com.mungiengineerspvtltd.dataholder.DataHolder;
import mellero.monish.pokayoke.util.RestAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PokaYokeOn extends BaseActivity {

    @BindView(R.id.lyt_mahcine_main)
    RelativeLayout lytMahcineMain;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.vsHeader)
    ViewStub vsHeader;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.svMainCreateBatch)


    ScrollView svMainCreateBatch;
    @BindView(R.id.txt_SelectDate)
    TextView txtSelectDate;
    @BindView(R.id.txt_DisplayDate)
    TextView txtDisplayDate;
    @BindView(R.id.img_SelectDate)
    ImageView imgSelectDate;
    @BindView(R.id.txt_Select_Time)
    TextView txtSelectTime;
    @BindView(R.id.txt_Display_Time)
    TextView txtDisplayTime;
    @BindView(R.id.img_SelectTime)
    ImageView imgSelectTime;
    @BindView(R.id.txt_lbl_Employee)
    TextView txtLblEmployee;
    @BindView(R.id.auto_Employee)
    AutoCompleteTextView autoEmployee;
    @BindView(R.id.txt_lbl_Transportmode)
    TextView txtLblRemark;
    @BindView(R.id.spn_Transportmode)
    EditText edtRemark;
    /**
     * These views are not bound by ButterKnife; onCreate looks them up with findViewById.
     */
    TextView txt_line, txt_lbl_Line, txt_Desc, txt_lbl_Desc;

    /**
     * Built only after the technician list arrives, and only when it has at least one name.
     */
    ArrayAdapter<String> ArryEMpAdpter;
    Typeface Font, FontBold;
    Button btnSubmit;
    /**
     * Used only on signalThread, which connects and then sends in the order they are asked for.
     */
    private Socket socket;
    /**
     * At most one worker, running the tasks in order; it ends after a second with nothing to do.
     */
    private final ExecutorService signalThread = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Fixed TCP port of the line controller; only the host changes.
     */
    private static final int SERVERPORT = 23;
    /**
     * Static, so it is shared by every instance. It starts from the intent's "SERVER_IP" extra and
     * is replaced by a list item's controller address in RefreshPokaYokeList.
     */
    private static String SERVER_IP = "";
    private ConnectionDetector connectionDetector;
    private List<PokaYokeList> pokaYokeLists;
    private List<TechnicianList> getEmplist;
    private ProgressDialog pdialog;
    String lStrSignals = "";
    /**
     * Rebuilt from scratch on each list refresh, and cleared again once SendSignal has captured
     * it.
     */
    String lStrallSingnalString = "";
    String DeviceID = "";
    private DataHolder session;
    private DataHandler datHandler;
    /**
     * Filled from the chosen technician's code just before the post, not from the typed name.
     */
    String lStrpstrWorkDoneBy = "";
    String LstrDescription = "";
    String LstrStation = "";
    /**
     * The next three come straight from intent extras; the date sent is this extra, not the date
     * shown on screen.
     */
    String lStrpdtTrnDate = "";
    String lStrpstrPokaYokeCode = "";
    String lStrpstrSignalStatus = "";
    String lStrpstrRemark = "";
    /**
     * The name list and the code list are parallel: the name at index i has the code at index i.
     * With duplicate names, indexOf finds the first, so the first code is used.
     */
    ArrayList<String> AssyEmployeehList;
    ArrayList<String> AssyEmpCodehList;
    /**
     * Set when a dropdown item is picked and again on submit; the submit value is the one sent.
     */
    String lStrEmployeeCode = "";
    /**
     * Holds the same name/code pairs as JSON objects and is only used for the dropdown pick
     * lookup.
     */
    JSONArray JsonArryEmployee;
    /**
     * Marks which field a speech result belongs to; only "Remark" is set or checked.
     */
    String lStrSPechRec = "";

    /**
     * Request code matched in onActivityResult to recognise the speech result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_poka_yoke_on);

        // Must follow setContentView, or the @BindView lookups would find no views.
        ButterKnife.bind(this);
        setHeader("POKA YOKE ON", true, true);
        JsonArryEmployee = new JSONArray();
        txt_line = findViewById(R.id.txt_line);
        txt_lbl_Line = findViewById(R.id.txt_lbl_station);
        txt_Desc = findViewById(R.id.txt_Desc);
        txt_lbl_Desc = findViewById(R.id.txt_lbl_Desc);
        btnSubmit = findViewById(R.id.btn_Submit);
        DeviceID = Settings.Secure.getString(getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);

        session = new DataHolder(PokaYokeOn.this);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        AssyEmployeehList = new ArrayList<>();
        AssyEmpCodehList = new ArrayList<>();

        // Display only, for example "05/03/2024" and "14:07"; neither value is sent to the server.
        String CurrentDate = new SimpleDateFormat("dd/MM/yyyy")
                .format(new Date());
        txtDisplayDate.setText(CurrentDate);
        String CurrentTime = new SimpleDateFormat("HH:mm")
                .format(Calendar.getInstance().getTime());
        txtDisplayTime.setText(CurrentTime);
        txt_Desc.setTypeface(Font);
        txt_lbl_Desc.setTypeface(Font);
        txt_line.setTypeface(Font);
        txt_lbl_Line.setTypeface(Font);
        btnSubmit.setTypeface(FontBold);
        txtSelectDate.setTypeface(Font);
        txtDisplayDate.setTypeface(Font);
        txtSelectTime.setTypeface(Font);
        txtDisplayTime.setTypeface(Font);
        txtLblEmployee.setTypeface(Font);
        autoEmployee.setTypeface(Font);
        txtLblRemark.setTypeface(Font);
        edtRemark.setTypeface(Font);

        // Keys must match exactly those the starting screen puts, spelling included; a missing
        // extra leaves the field null.
        Intent in = getIntent();
        lStrpdtTrnDate = in.getStringExtra("Date");
        lStrpstrPokaYokeCode = in.getStringExtra("Code");
        lStrpstrSignalStatus = in.getStringExtra("Singal");
        LstrDescription = in.getStringExtra("Desc");
        LstrStation = in.getStringExtra("Satation");
        SERVER_IP = in.getStringExtra("SERVER_IP");
        txt_Desc.setText(LstrDescription);
        txt_line.setText(LstrStation);

        // Suggestions appear after one typed character.
        autoEmployee.setThreshold(1);

        // Opening the full dropdown on touch lets the user pick without typing; returning false
        // keeps the normal touch handling such as focus and cursor.
        autoEmployee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoEmployee.showDropDown();
                return false;
            }
        });
        // Looks the picked name up in JsonArryEmployee ignoring case. When names repeat, the loop
        // keeps going, so the last match's code wins.
        autoEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String lStrEmp = parent.getItemAtPosition(position).toString();
                JSONObject EmobjectEntity = null;
                try {
                    if (JsonArryEmployee != null
                            && JsonArryEmployee.length() > 0) {
                        for (int i = 0; i < JsonArryEmployee.length(); i++) {
                            EmobjectEntity = JsonArryEmployee
                                    .getJSONObject(i);
                            if (lStrEmp.equalsIgnoreCase(EmobjectEntity
                                    .getString("EmployeeName"))) {
                                lStrEmployeeCode = EmobjectEntity.getString("EmployeeCode");
                            }
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        });
        // Without a connection the technician list stays empty, so every submit fails the employee
        // check below.
        if (connectionDetector.isConnectingToInternet()) {
            GetTechnicianList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }


        autoEmployee.setError(null);
        edtRemark.setError(null);

        // Validates the form, then stores the remark and the technician code before posting.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    autoEmployee.setError(null);
                    edtRemark.setError(null);
                    String lStrWorkdoneBy = autoEmployee.getText().toString().trim();
                    String lStrRemark = edtRemark.getText().toString().trim();

                    // Employee is checked before remark, so only one error shows at a time. The
                    // name must be one of the listed technicians.
                    if (lStrWorkdoneBy.equalsIgnoreCase("") || !AssyEmployeehList.contains(lStrWorkdoneBy)) {
                        autoEmployee.setError("Please Select Employee");
                    } else if (lStrRemark.equalsIgnoreCase("")) {
                        edtRemark.setError("Please Enter Remark");
                    } else {
                        autoEmployee.setError(null);
                        edtRemark.setError(null);
                        // Checked again at submit time, since the connection may have dropped
                        // since onCreate.
                        if (connectionDetector.isConnectingToInternet()) {
                            lStrpstrRemark=lStrRemark;
                            // The contains check above guarantees indexOf is at least 0 here.
                            lStrEmployeeCode = AssyEmpCodehList.get(AssyEmployeehList.indexOf(lStrWorkdoneBy));
                            PokaYokeON();

                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping the remark field's right-hand drawable starts speech input; returning true
        // consumes the touch.
        edtRemark.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(edtRemark) {
            @Override
            public boolean onDrawableClick() {
                ReamrkSpeechInput();
                return true;
            }
        });
    }

    /**
     * Shows a dialog the user cannot cancel, then posts the event. On success the dialog is
     * dismissed and the list is reloaded, which leads on to the controller signal.
     */
    public void PokaYokeON() {
        pdialog = new ProgressDialog(PokaYokeOn.this,
                R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Sending Data...");
        pdialog.show();
        // Sends the code of the technician named in the field, not the typed text. Submit sets it
        // from the name.
        lStrpstrWorkDoneBy=lStrEmployeeCode;
        // The arguments are positional, so their order must match the parameters of
        // ApiService.PokaYokeOn.
        RestAdapter.getRestAdapter().create(ApiService.class).PokaYokeOn(lStrpdtTrnDate,lStrpstrPokaYokeCode,lStrpstrSignalStatus,
                lStrpstrWorkDoneBy,lStrpstrRemark,new retrofit.Callback<ConnectionStringResponse>() {
                    @Override
                    public void success(ConnectionStringResponse connectionString, Response response) {
                        pdialog.dismiss();

                        if (connectionDetector.isConnectingToInternet()) {
                            RefreshPokaYokeList();

                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // When no ErrorResponse can be read, the dialog is only dismissed at the
                        // end and no message is shown.
                        ErrorResponse errorResponse = (ErrorResponse) retrofitError
                                .getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            pdialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String message = errorResponse.getMessage();
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                // A session message, compared ignoring case, sends the user to
                                // LoginActivity and finishes this screen.
                                if (message
                                        .equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), message,
                                            Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent(getApplicationContext(),
                                            LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            }
                        }
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the full list and builds the controller string from every item, not just the one
     * just posted.
     */
    public void RefreshPokaYokeList() {
        RestAdapter.getRestAdapter().create(ApiService.class)
                .GetPokaYokeList(new retrofit.Callback<List<PokaYokeList>>() {
            @Override
            public void success(
                    List<PokaYokeList> loaded,
                    Response response) {
                pokaYokeLists = loaded;
                lStrallSingnalString = "";
                if (pokaYokeLists != null) {
                    for (int i = 0; i < pokaYokeLists.size(); i++) {
                        PokaYokeList pokayokeobje = pokaYokeLists
                                .get(i);
                        // Statuses are joined in list order with no separator. For example,
                        // statuses "YN", "NY" give "YNNY", which is later sent as "*YNNY".
                        lStrallSingnalString = lStrallSingnalString
                                + pokayokeobje.getCurrSignalStatus()
                                .toString();
                        // Overwritten on every item, so the last item's address is the one used.
                        // For example, items with addresses A then B connect to B.
                        SERVER_IP = pokayokeobje.getContIPAddr().toString();

                    }
                }
                // Connects on a worker thread because Android rejects network calls on the main
                // thread. SendSignal writes on the same thread, after the connection.
                signalThread.execute(new ClientThread());
                // Queued after the connect task, so its write runs once the connection attempt has
                // finished.
                SendSignal();
                pdialog.dismiss();


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrorResponse errorResponse = (ErrorResponse) retrofitError
                        .getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        // An empty list shows the EmptyRecords dialog as well as the toast.
                        if (message.equalsIgnoreCase("No Records Found!")) {
                            EmptyRecords();
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message
                                .equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message,
                                    Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(),
                                    LoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
                pdialog.dismiss();
            }
        });
    }

    /**
     * The dialog cannot be cancelled by tapping outside it or by the back button; only its button
     * closes it.
     */
    public void EmptyRecords() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Oops No Records Found !");
        builder.setIcon(R.drawable.smile);
        builder.setMessage("Please Select Different Batches")
                .setCancelable(false)
                .setNegativeButton("Try again",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        Intent MenuLoadingIntent = new Intent(getApplicationContext(),
                MenuActivity.class);
        startActivity(MenuLoadingIntent);
        finish();
        super.onBackPressed();
    }


    /**
     * Closes the previous socket, then opens one to SERVER_IP:SERVERPORT and stores it in the
     * field. On an error the field stays null and the user is told.
     */
    class ClientThread implements Runnable {

        @Override
        public void run() {

            try {
                // The field is cleared before closing, so a failed connect leaves it null, which
                // the check below relies on.
                Socket previous = socket;
                socket = null;
                if (previous != null) {
                    previous.close();
                }
                InetAddress serverAddr = InetAddress.getByName(SERVER_IP);

                socket = new Socket(serverAddr, SERVERPORT);


            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Toast must be shown on the UI thread, hence runOnUiThread from this worker.
            if (socket == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Line Controller Not Reachable",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

    }


    /**
     * Queues one line, "*" followed by the uppercased signal string, to be written on
     * signalThread after the connection, then opens the list screen and closes this one. A
     * controller that cannot be reached was already reported by ClientThread.
     */
    public void SendSignal() {


        // Captures the value in a final local before clearing the field, so the queued task sends
        // what was built now, even if a later refresh rebuilds the field.
        final String lstr = lStrallSingnalString;
        lStrallSingnalString = "";
        signalThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If connecting failed, socket is null; the exception this causes is caught
                    // below and no line is sent. Autoflush is on, so println sends the line at
                    // once.
                    PrintWriter out = new PrintWriter(new BufferedWriter(
                            new OutputStreamWriter(socket.getOutputStream())),
                            true);
                    Log.d("log", "*" + lstr.toUpperCase());
                    // For example, a joined string "ynny" is sent as "*YNNY" followed by a line
                    // end.
                    out.println("*" + lstr.toUpperCase());


                } catch (UnknownHostException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Navigation does not wait for the write; finish leads to onDestroy, whose close task is
        // queued behind it.
        Intent PokaYokeIntent = new Intent(getApplicationContext(),
                PokaYokeListActivity.class);
        startActivity(PokaYokeIntent);
        finish();
    }

    /**
     * Closes the controller connection once the line asked for before has been written.
     */
    @Override
    protected void onDestroy() {
        // Running the close on signalThread puts it after any pending connect or write, so the
        // last line is not cut off.
        signalThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        super.onDestroy();
    }

    /**
     * Shows a loading dialog and fills the parallel name and code lists and the JSON array. Called
     * once from onCreate; another call would append duplicates.
     */
    public void GetTechnicianList() {
        pdialog = new ProgressDialog(PokaYokeOn.this,
                R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading...");
        pdialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetTechnicianList(new retrofit.Callback<List<TechnicianList>>() {
            @Override
            public void success(List<TechnicianList> technicianLists, Response response) {
                getEmplist = technicianLists;
                if (getEmplist != null) {
                    for (int i = 0; i < getEmplist.size(); i++) {
                        TechnicianList AssyEmployeeList = getEmplist.get(i);
                        String lStrEmpName = AssyEmployeeList
                                .getEmpName().toString();
                        String lStrEmpCode = AssyEmployeeList
                                .getEmpCode().toString();
                        AssyEmployeehList.add(lStrEmpName);
                        AssyEmpCodehList.add(lStrEmpCode);
                        JSONObject EmobjectEntity = new JSONObject();
                        try {
                            EmobjectEntity.put("EmployeeName", lStrEmpName);
                            EmobjectEntity.put("EmployeeCode", lStrEmpCode);
                            JsonArryEmployee.put(EmobjectEntity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With no technicians, no adapter is set and the field shows no suggestions.
                if (AssyEmployeehList != null
                        && AssyEmployeehList.size() > 0) {
                    ArryEMpAdpter = new ArrayAdapter<String>(
                            PokaYokeOn.this,
                            android.R.layout.simple_list_item_1,
                            AssyEmployeehList);

                    autoEmployee.setAdapter(ArryEMpAdpter);
                }
                // Opens the controller connection early. RefreshPokaYokeList later reconnects,
                // closing this socket, possibly to a different address.
                signalThread.execute(new ClientThread());
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrorResponse errorResponse = (ErrorResponse) retrofitError
                        .getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                                .show();
                        if (message
                                .equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message,
                                    Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(),
                                    LoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
                pdialog.dismiss();
            }
        });

    }

    /**
     * Launches the system speech recogniser with a free-form language model in the device's
     * default locale.
     */
    private void ReamrkSpeechInput()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // The marker is set before launching, so onActivityResult knows to fill the remark.
            lStrSPechRec="Remark";
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Receiving speech input
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or one without data leaves the remark unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if(lStrSPechRec.equalsIgnoreCase("Remark"))
                    {
                        // Replaces the remark with the first, best-ranked result rather than
                        // appending to it.
                        edtRemark.setText(result.get(0));
                    }
                }
                break;
            }

        }
    }
}
