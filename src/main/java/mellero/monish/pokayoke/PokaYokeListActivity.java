/*
 * Shows the poka-yoke entries for an assembly line picked in a spinner, lets the user switch an
 * entry's signal status, and sends the statuses of all entries as one text frame over TCP to a
 * line controller. The stations come from GetAssyStations, and picking one calls GetPokaYokeList.
 * The "no" path asks for a remark and posts the change through PokaYokeOff, which then reloads the
 * list with RefreshPokaYokeList. Each loader joins every entry's current status into
 * lStrallSingnalString and stores the last entry's address in SERVER_IP. It then queues a
 * ClientThread connect and, in most loaders, a SendSignal write on the one-worker signalThread, so
 * the write runs after the connect and uses the new socket.
 */
package mellero.monish.pokayoke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mellero.monish.pokayoke.Adapters.AssySpinerAdapter;
import mellero.monish.pokayoke.Model.ApiService;
import mellero.monish.pokayoke.Model.AsssStations;
import mellero.monish.pokayoke.Model.ConnectionDetector;
import mellero.monish.pokayoke.Model.ConnectionStringResponse;
import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.Model.ErrorResponse;
import mellero.monish.pokayoke.Model.PokaYokeList;
import mellero.monish.pokayoke.Model.PostCheckList;
import mellero.monish.pokayoke.Model.ResponseCheclist;
import mellero.monish.pokayoke.Presenter.PokaYokeAdapter;
import mellero.monish.pokayoke.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.pokayoke.com.mungiengineerspvtltd.dataholder.DataHolder;
import mellero.monish.pokayoke.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PokaYokeListActivity extends BaseActivity
        implements PokaYokeAdapter.OnItemClickedListner, Animation.AnimationListener {

    /**
     * Static, so the value outlives this activity instance. It is written on the main thread by
     * every list load and by yesClicked and noClicked, and ClientThread reads it on signalThread
     * when the task runs.
     */
    private static String SERVER_IP = "";
    private PokaYokeAdapter mAdapter;
    private LayoutInflater inflater;
    /**
     * Filled only by NewGetPokaYokeList. Nothing shown here reads it back, so it never reaches the
     * adapter.
     */
    private List<PokaYokeList> refreshedPokaYokeLists;
    /**
     * Backs the adapter. GetPokaYokeList, RefreshPokaYokeList and RefreshAllData each replace it
     * with the loaded list and build a new PokaYokeAdapter around it.
     */
    private List<PokaYokeList> pokaYokeLists;
    private DataHolder session;
    /**
     * Each loader that shows a dialog stores it here. Every callback dismisses whatever this field
     * holds when it runs, which may be a dialog made by a later call.
     */
    private ProgressDialog pdialog;
    private View popupView;
    /**
     * Created only by the overflow button. The click handlers below dismiss it, so they need the
     * popup to have been opened first, or pw is still null.
     */
    private PopupWindow pw;
    ImageView img_refresh,img_Home,img_Overflow;
    private ConnectionDetector connectionDetector;
    Animation animFadein;
    private DataHandler datHandler;
    /**
     * Fixed TCP port that ClientThread pairs with SERVER_IP.
     */
    private static final int SERVERPORT = 23;
    /**
     * Used only on signalThread, which connects and then sends in the order they are asked for.
     */
    private Socket socket;
    /**
     * At most one worker, running the tasks in order; it ends after a second with nothing to do.
     */
    private final ExecutorService signalThread = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private List<AsssStations> assyStationLists;
    Spinner spn_AssyLine;
    AssySpinerAdapter mySpnAssyAdpater;
    String lStrAssmlyLine = "";
    Typeface Font,FontBold;
    /**
     * Copied from LoginInfo.gIntAssyParentStation each time GetAssyStations runs, and passed as
     * the only filter for the station request.
     */
    int pIntParentStation=0;
    /**
     * lStrallSingnalString is the concatenation of each entry's current status in list order. For
     * entries with statuses "YN" and "NY" it becomes "YNNY". The loaders rebuild it, and
     * SendSignal pads it, sends it and clears it.
     */
    String lStrSignals="",lStrallSingnalString="",lStrChkSheetType = "",lStrLangauge = "";
    int IntSchdBatchId = 0;
    String message,DeviceID;
    List<ResponseCheclist> responseList = new ArrayList<ResponseCheclist>();
    /**
     * The status, code and remark fields hold the pending change. yesClicked and noClicked set the
     * status and code, the remark dialog sets lStrRemark, and PokaYokeOff reads all of them.
     */
    String lStrCheckCode = "",lStrCheckValue = "" ,
            lstrActionTaken = "" ,
            lStrRemark = "",
            lStrpstrSignalStatus = "",
            lStrpdtTrnDate = "",
            lStrpstrPokaYokeCode = "";
    TextView txtHeading;
    PostCheckList sendBodypostList;
    private RecyclerView recyclerView;
    /**
     * The selection listener is registered before GetAssyStations is called, so it is already in
     * place when the loaded stations are put into the spinner. The list itself loads only from a
     * selection or from the refresh button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font =Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold =Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poka_yoke_list);
        spn_AssyLine = findViewById(R.id.spn_AssyLine);
        // The device's ANDROID_ID. It is sent with each PokaYokeOff post as the device identifier.
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        session = new DataHolder(this);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        recyclerView = findViewById(R.id.recycler_view);
        img_refresh = findViewById(R.id.img_refresh);
        img_Overflow = findViewById(R.id.img_Overflow);
        img_Home = findViewById(R.id.img_Home);
        txtHeading = findViewById(R.id.txtHeading);
        txtHeading.setText("List Of Poka Yoke ");
        txtHeading.setTypeface(FontBold);
        sendBodypostList = new PostCheckList();
        lStrChkSheetType = "C";
        IntSchdBatchId = 20721;
        // The formatters use the device's default time zone and locale.
        String CurrentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        SimpleDateFormat Dat = new SimpleDateFormat("MM/dd/yyyy");
        String currentDate = Dat.format(new Date());
        // Together with the time above, this gives the pattern "MM/dd/yyyy HH:mm:ss", a
        // 19-character timestamp. PokaYokeOff takes it anew when it sends, and yesClicked replaces
        // it with the entry's own off date.
        lStrpdtTrnDate = currentDate +" "+CurrentTime;
        // The rotation is started by the refresh button. It is cleared only in the success
        // callbacks of NewGetPokaYokeList and RefreshAllData.
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        animFadein.setAnimationListener(this);
        // The row height does not depend on the adapter's contents, so the list can skip relayout
        // when rows change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        spn_AssyLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("Test", "onItemSelected i : " + position);
                // The spinner's adapter is the AssySpinerAdapter built from the AsssStations list,
                // so every item is that type.
                AsssStations pair = (AsssStations) spn_AssyLine
                        .getItemAtPosition(position);
                String stringAsyFinal = pair.getAssyStation();
                lStrAssmlyLine = stringAsyFinal;
                // load the poka yoke list for the selected assembly line
                if (  !lStrAssmlyLine.equals("") && lStrAssmlyLine !=null) {
                    // Each request is guarded by this connectivity check. When the check fails,
                    // the user sees only the toast.
                    if (connectionDetector.isConnectingToInternet()) {
                        GetPokaYokeList();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
                Log.i("Test", "onItemSelected  : " + arg0);
            }
        });

        // Without a connection the spinner gets no adapter, so no station can be picked. The
        // refresh button still works, because its request takes no station.
        if (connectionDetector.isConnectingToInternet()) {
            GetAssyStations();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // The animation started here keeps running until NewGetPokaYokeList's success callback
        // clears it.
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connectionDetector.isConnectingToInternet()) {
                    img_refresh.startAnimation(animFadein);
                    NewGetPokaYokeList();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Replaces this screen with the menu, the same as the back key does.
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent activityChangeIntent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(activityChangeIntent);
                finish();
            }
        });
        // A new popup is built on each click and dropped under the overflow icon. Its menu items
        // reach clickOne, clickTwo, clickfive and clickSix, which close it.
        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);
                pw = new PopupWindow(PokaYokeListActivity.this);
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                // Returning true for a touch outside the popup consumes that touch after closing
                // the popup. Any other touch returns false and goes on to the popup content.
                pw.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            pw.dismiss();

                            return true;
                        }

                        return false;
                    }
                });
                pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // This call comes after the earlier setOutsideTouchable(true), so false is the
                // value in effect when the popup is shown.
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                // Anchored below the overflow icon with no offset.
                pw.showAsDropDown(view, 0, 0);
            }
        });
    }

    /**
     * Logging out blanks the stored password and user code in the DataHolder, then opens the login
     * screen with CLEAR_TOP and finishes this activity.
     */
    @Override
    public void clickOne(View view) {
        pw.dismiss();
        session.addData("Password", "");
        session.addData("UserCode", "");
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        Toast.makeText(this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }

    /**
     * Only closes the menu.
     */
    @Override
    public void clickTwo(View view) {
        pw.dismiss();
    }

    /**
     * Opens the API settings screen and finishes this one. CLEAR_TOP removes that activity's
     * existing instances above it from the back stack.
     */
    @Override
    public void clickfive(View view) {
        pw.dismiss();
        Intent i = new Intent(this, ApiSettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Same as clickfive, but for the general settings screen.
     */
    @Override
    public void clickSix(View view) {
        pw.dismiss();
        Intent i = new Intent(this, SettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Loads the entries for lStrAssmlyLine. It saves SERVER_IP and the joined status string in the
     * session, shows the rows, and queues a controller connect without sending a frame. A later
     * SendSignal reuses that connection only if no other ClientThread has replaced it.
     */
    public void GetPokaYokeList() {
        pdialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading Poka Yoke List...");
        pdialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class)
                .GetPokaYokeListV1(
                        lStrAssmlyLine,
                        new Callback<List<PokaYokeList>>() {
                            @Override
                            public void success(List<PokaYokeList> loaded, Response response) {
                                pokaYokeLists = loaded;
                                lStrallSingnalString ="";
                                if (pokaYokeLists != null) {
                                    // The session writes happen on every pass, so after the loop
                                    // the stored values match the last entry and the full joined
                                    // string. For three entries "YN", "NY", "YN" the stored string
                                    // is "YNNYYN".
                                    for (int i = 0; i < pokaYokeLists.size(); i++) {
                                        PokaYokeList pokaYokeList = pokaYokeLists.get(i);
                                        lStrallSingnalString = lStrallSingnalString+pokaYokeList.getCurrSignalStatus().toString();
                                        // Only the last entry's address survives the loop, so
                                        // every entry is taken to share one controller.
                                        SERVER_IP = pokaYokeList.getContIPAddr().toString();
                                        session.addData("SERVER_IP",SERVER_IP);
                                        session.addData("lStrallSingnalString",lStrallSingnalString);
                                    }
                                }

                                mAdapter = new PokaYokeAdapter(pokaYokeLists, PokaYokeListActivity.this);
                                recyclerView.setAdapter(mAdapter);
                                // Only the connect is queued here. Unlike the other loaders, this
                                // path sends no frame after loading.
                                signalThread.execute(new ClientThread());
                                pdialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // When the error has no body that parses to ErrorResponse,
                                // errorResponse is null. Then the user gets no message, and only
                                // the final dismiss runs.
                                ErrorResponse errorResponse =
                                        (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null){
                                    pdialog.dismiss();
                                    if (errorResponse.getMessage() != null) {
                                        String error_message = errorResponse.getMessage();
                                        // Compared without regard to case. This message opens the
                                        // EmptyRecords alert, and a toast with the same text is
                                        // shown as well.
                                        if (error_message.equalsIgnoreCase("No Records Found!")){
                                            EmptyRecords();
                                        }
                                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                        // An expired session sends the user to the login screen
                                        // and finishes this activity.
                                        if (error_message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                            Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    }

                                }
                                // Dialog.dismiss does nothing on a dialog that is no longer
                                // showing, so calling it again after the earlier dismiss is
                                // harmless.
                                pdialog.dismiss();
                            }
                        });
    }

    /**
     * The alert cannot be closed with back or an outside touch. Its only button cancels it and
     * leaves the current list as it was.
     */
    public void EmptyRecords() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PokaYokeListActivity.this);
        builder.setTitle("Oops No Records Found !");
        builder.setIcon(R.drawable.smile);
        builder.setMessage("Please Select Different Batches")
                .setCancelable(false)
                .setNegativeButton("Try again",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Nothing is posted from here. The entry's code, address, off date, description and line go to
     * PokaYokeOn as extras, and the extra names must match the ones that activity reads.
     */
    @Override
    public void yesClicked(PokaYokeList pokaYokeList) {
        // An entry already at "YN" only gets a toast, and no screen opens.
        if (pokaYokeList.getCurrSignalStatus().equalsIgnoreCase("YN")){
            Toast.makeText(getApplicationContext(),"Poka Yoke Allready Off",Toast.LENGTH_SHORT).show();
        }else {
            lStrpstrSignalStatus = "YN";
            lStrpstrPokaYokeCode = pokaYokeList.getPokaYokeCode();
            SERVER_IP = pokaYokeList.getContIPAddr();
            String Desc = pokaYokeList.getPokaYokeDesc();
            String Satation = pokaYokeList.getLineDesc();
            // The timestamp passed on is the entry's own off date, not the current time.
            lStrpdtTrnDate = pokaYokeList.getTrnOffDate();
            Intent intent = new Intent(getApplicationContext(), PokaYokeOn.class);
            intent.putExtra("Singal", lStrpstrSignalStatus);
            intent.putExtra("Code", lStrpstrPokaYokeCode);
            intent.putExtra("SERVER_IP", SERVER_IP);
            intent.putExtra("Date", lStrpdtTrnDate);
            intent.putExtra("Desc", Desc);
            intent.putExtra("Satation", Satation);
            startActivity(intent);
        }
    }

    /**
     * For an entry not already at "NY", opens a full-screen dialog that asks for a remark. Saving
     * a non-blank remark calls PokaYokeOff with status "NY" and this entry's code.
     */
    @Override
    public void noClicked(PokaYokeList pokaYokeList) {
        String titleid = pokaYokeList.getPokaYokeDesc();
        if (pokaYokeList.getCurrSignalStatus().equalsIgnoreCase("NY")){
            Toast.makeText(getApplicationContext(),"Poka Yoke Allready Off",Toast.LENGTH_SHORT).show();
        }else {
            lStrpstrSignalStatus = "NY";
            lStrpstrPokaYokeCode = pokaYokeList.getPokaYokeCode();
            // This overwrites the shared address, so the next ClientThread connects here unless a
            // list load replaces it first.
            SERVER_IP = pokaYokeList.getContIPAddr();
            final Dialog remarkDialog = new Dialog(this, R.style.AppTheme);
            Typeface Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
            Typeface FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
            remarkDialog.setContentView(R.layout.not_ok_poup);
            final TextView txt_Settings = remarkDialog.findViewById(R.id.txt_Settings);
            txt_Settings.setText(pokaYokeList.getPokaYokeDesc());
            Button btnSave = remarkDialog.findViewById(R.id.btnSave);
            Button btnCancel = remarkDialog.findViewById(R.id.btnCancel);
            // The trimmed text of edt_ipaddress becomes lStrRemark. The other two fields only get
            // the font.
            final EditText edt_ipaddress = remarkDialog.findViewById(R.id.edt_ipaddress);
            final EditText edt_api_name = remarkDialog.findViewById(R.id.edt_api_name);
            final EditText edt_Handler = remarkDialog.findViewById(R.id.edt_Handler);
            btnSave.setTypeface(Font);
            btnCancel.setTypeface(Font);
            edt_ipaddress.setTypeface(Font);
            edt_Handler.setTypeface(Font);
            edt_api_name.setTypeface(Font);
            txt_Settings.setTypeface(FontBold);
            // if save is clicked
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or all-space entry shows an error on the field and keeps the dialog
                    // open. Text such as "  ok " is stored as "ok".
                    if (edt_ipaddress.getText().toString().trim().length() > 0) {
                        lStrRemark = edt_ipaddress.getText().toString().trim();
                        if (!lStrRemark.equalsIgnoreCase("")) {
                            if (connectionDetector.isConnectingToInternet()) {
                                PokaYokeOff();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The dialog closes after a valid remark even when there is no connection,
                        // so the remark is not posted and the user must open the dialog again.
                        remarkDialog.dismiss();
                    } else {
                        edt_ipaddress.setError("Enter Remark ");
                    }

                }
            });

            // if cancel is clicked
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkDialog.dismiss();

                }
            });
            remarkDialog.show();

        }
    }

    /**
     * Reloads the list without a station filter, queues a connect and then a frame send, and
     * rebuilds the adapter. It dismisses the dialog that PokaYokeOff created.
     */
    public void RefreshPokaYokeList() {
        RestAdapter.getRestAdapter().create(ApiService.class)
                .GetPokaYokeList(
                        new Callback<List<PokaYokeList>>() {
                            @Override
                            public void success(List<PokaYokeList> loaded, Response response) {
                                pokaYokeLists = loaded;
                                lStrallSingnalString ="";
                                if (pokaYokeLists != null) {
                                    for (int i = 0; i < pokaYokeLists.size(); i++) {
                                        PokaYokeList pokaYokeList = pokaYokeLists.get(i);
                                        lStrallSingnalString = lStrallSingnalString+pokaYokeList.getCurrSignalStatus().toString();
                                        SERVER_IP = pokaYokeList.getContIPAddr().toString();
                                    }
                                }
                                // The connect is queued before SendSignal queues its write. With a
                                // single worker running tasks in order, the write then sees the
                                // new socket. In the other order, the write would go to the old
                                // socket or to none.
                                signalThread.execute(new ClientThread());
                                SendSignal();

                                mAdapter = new PokaYokeAdapter(pokaYokeLists, PokaYokeListActivity.this);
                                recyclerView.setAdapter(mAdapter);
                                pdialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                ErrorResponse errorResponse =
                                        (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null){
                                    pdialog.dismiss();
                                    if (errorResponse.getMessage() != null) {
                                        String error_message = errorResponse.getMessage();
                                        if (error_message.equalsIgnoreCase("No Records Found!")){
                                            EmptyRecords();
                                        }
                                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                        if (error_message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                            Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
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
     * Posts the status change, then reloads on success. The progress dialog created here is the
     * one that RefreshPokaYokeList later dismisses.
     */
    public void PokaYokeOff() {
        // Shown until the post returns. The success path dismisses it before the reload starts.
        pdialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Sending Data...");
        pdialog.show();

        lStrpdtTrnDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date());
        RestAdapter.getRestAdapter().create(ApiService.class)
                .PokaYokeOff(
                        lStrpdtTrnDate,
                        lStrpstrPokaYokeCode,
                        lStrpstrSignalStatus,
                        DeviceID,
                        lStrRemark,
                        new Callback<ConnectionStringResponse>() {
                            @Override
                            public void success(ConnectionStringResponse reply, Response response) {
                                pdialog.dismiss();
                                // The reload, and with it the new frame to the controller, happens
                                // only after the server accepts the change and the device is still
                                // connected.
                                if (connectionDetector.isConnectingToInternet()) {
                                    RefreshPokaYokeList();
                                }else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void failure(RetrofitError error) {
                                ErrorResponse errorResponse =
                                        (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null){
                                    pdialog.dismiss();
                                    if (errorResponse.getMessage() != null) {
                                        String error_message = errorResponse.getMessage();
                                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                        if (error_message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                            Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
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
     * Opens the menu and finishes this activity instead of going back through the back stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
        startActivity(intent);
        finish();

        super.onBackPressed();
    }

    /**
     * Opens the connection to SERVER_IP on port SERVERPORT on signalThread, because Android
     * rejects socket work on the main thread. The previous connection is closed first. On an
     * unknown host or an I/O error the socket stays null and the user is told.
     */
    class ClientThread implements Runnable {

        public void run() {

            try {

                // The field is cleared before the old socket is closed. If close or connect
                // throws, socket stays null, so later writes skip it and the toast below is shown.
                // A failing close also skips the new connect.
                Socket previous = socket;
                socket = null;
                if (previous != null) {
                    previous.close();
                }
                // SERVER_IP is read when this runs, so it is the address left by the last list
                // entry processed before it was queued.
                InetAddress serverAddr = InetAddress.getByName(SERVER_IP);

                // Blocks the worker until the connection is made or fails. Any write or close
                // queued behind it waits until then.
                socket = new Socket(serverAddr, SERVERPORT);

            } catch (UnknownHostException e1) {

                e1.printStackTrace();

            } catch (IOException e1) {

                e1.printStackTrace();

            }
            // Toasts must be shown from the main thread, so the message is posted there from this
            // worker.
            if (socket == null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Line Controller Not Reachable", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Builds the frame from the joined statuses and queues its write on signalThread. For statuses
     * "YN" and "ny", the frame is "*YNNY" followed by eighteen 'N' characters, 23 characters in
     * all.
     */
    public void SendSignal() {
        //send the message
        lStrallSingnalString = lStrallSingnalString+"NNNNNNNNNNNNNNNNNN";
        // The leading '*' and the upper-casing are part of the frame. It is written on
        // signalThread, after the connection asked for before it.
        final String lStrFrame = "*"+lStrallSingnalString.toUpperCase();
        signalThread.execute(new Runnable() {
            public void run() {
                try {
                    // When no connection exists, nothing is written.
                    if (socket != null) {
                        // Autoflush is on, so println sends the frame to the socket at once
                        // instead of leaving it in the buffer. println then adds the platform
                        // line separator.
                        PrintWriter out = new PrintWriter(new BufferedWriter(
                                new OutputStreamWriter(socket.getOutputStream())), true);
                        Log.d("log", lStrFrame);
                        out.println(lStrFrame);
                    }
                } catch (final UnknownHostException unknownHostException) {
                    unknownHostException.printStackTrace();
                } catch (final IOException ioException) {
                    ioException.printStackTrace();
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // The frame was captured in lStrFrame before this, so clearing the shared string here, on
        // the caller's thread, does not change what the queued task writes.
        lStrallSingnalString ="";
    }

    /**
     * Closes the controller connection once the signals asked for before have been written.
     */
    @Override
    protected void onDestroy() {
        // If a ClientThread is still connecting when this is queued, the close waits for it and
        // then closes that new socket.
        signalThread.execute(new Runnable() {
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

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == animFadein) {

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Works the same as RefreshPokaYokeList, and also stops the refresh animation and sets the
     * done icon. It uses the pdialog field without creating one.
     */
    public void RefreshAllData() {
        // Not filtered by station, like RefreshPokaYokeList.
        RestAdapter.getRestAdapter().create(ApiService.class)
                .GetPokaYokeList(
                        new Callback<List<PokaYokeList>>() {
                            @Override
                            public void success(List<PokaYokeList> loaded, Response response) {
                                pokaYokeLists = loaded;
                                lStrallSingnalString ="";
                                if (pokaYokeLists != null) {
                                    for (int i = 0; i < pokaYokeLists.size(); i++) {
                                        PokaYokeList pokaYokeList = pokaYokeLists.get(i);
                                        lStrallSingnalString = lStrallSingnalString+pokaYokeList.getCurrSignalStatus().toString();
                                        SERVER_IP = pokaYokeList.getContIPAddr().toString();
                                    }
                                }
                                signalThread.execute(new ClientThread());
                                SendSignal();

                                mAdapter = new PokaYokeAdapter(pokaYokeLists, PokaYokeListActivity.this);
                                recyclerView.setAdapter(mAdapter);
                                // This dismisses whichever dialog the field holds, since this
                                // method creates none.
                                pdialog.dismiss();
                                // Stops the rotation and leaves the done icon in place.
                                img_refresh.clearAnimation();
                                img_refresh.setImageResource(R.drawable.ic_done_all_white_36dp);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                ErrorResponse errorResponse =
                                        (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null){
                                    pdialog.dismiss();
                                    if (errorResponse.getMessage() != null) {
                                        String error_message = errorResponse.getMessage();
                                        if (error_message.equalsIgnoreCase("No Records Found!")){
                                            EmptyRecords();
                                        }
                                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                        if (error_message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                            Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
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
     * Loads the stations under the parent station recorded at login. Putting them into the spinner
     * leads to a selection, which loads that station's entries.
     */
    public void GetAssyStations() {
        pdialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading Assymebly Lines...");
        pdialog.show();
        // Read from a static field of LoginInfo, so it is the value set by the last login in this
        // process.
        pIntParentStation = LoginInfo.gIntAssyParentStation;
        RestAdapter.getRestAdapter().create(ApiService.class)
                .getAssemblyStationResponse(pIntParentStation,
                        new Callback<List<AsssStations>>() {
                            @Override
                            public void success(List<AsssStations> stations, Response response) {
                                assyStationLists = stations;
                                mySpnAssyAdpater = new AssySpinerAdapter(PokaYokeListActivity.this,
                                        android.R.layout.simple_spinner_item, assyStationLists);
                                // Replacing the adapter replaces the spinner's items. The
                                // selection listener set in onCreate then drives the list load.
                                spn_AssyLine.setAdapter(mySpnAssyAdpater);
                                pdialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                ErrorResponse errorResponse =
                                        (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null){
                                    pdialog.dismiss();
                                    if (errorResponse.getMessage() != null) {
                                        // Kept in the message field instead of a local variable,
                                        // unlike the other failure handlers.
                                        message = errorResponse.getMessage();
                                        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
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
     * This is the refresh button path. It reloads the unfiltered list into
     * refreshedPokaYokeLists and sends the status frame. The adapter and pokaYokeLists
     * stay unchanged, so the rows on screen are not redrawn.
     */
    public void NewGetPokaYokeList() {
        // Unlike GetPokaYokeList, the request has no station filter, so the frame covers every
        // entry the server returns.
        pdialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading Poka Yoke List...");
        pdialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class)
                .GetPokaYokeList(
                        new Callback<List<PokaYokeList>>() {
                            @Override
                            public void success(List<PokaYokeList> loaded, Response response) {
                                // This list is kept apart from pokaYokeLists, which still
                                // backs the adapter.
                                refreshedPokaYokeLists = loaded;
                                lStrallSingnalString ="";
                                if (refreshedPokaYokeLists != null) {
                                    for (int i = 0; i < refreshedPokaYokeLists.size(); i++) {
                                        PokaYokeList pokaYokeList = refreshedPokaYokeLists.get(i);
                                        lStrallSingnalString = lStrallSingnalString+pokaYokeList.getCurrSignalStatus().toString();
                                        SERVER_IP = pokaYokeList.getContIPAddr().toString();
                                    }
                                }

                                // Connect and then write, queued in this order on the single
                                // worker, the same as in RefreshPokaYokeList.
                                signalThread.execute(new ClientThread());
                                SendSignal();
                                pdialog.dismiss();
                                // The icon is switched to the done icon after the frame is queued,
                                // not after it is written.
                                img_refresh.clearAnimation();
                                img_refresh.setImageResource(R.drawable.ic_done_all_white_36dp);
                                pdialog.dismiss();
                            }

                            // This failure path shows only the toast for "No Records Found!", not
                            // the alert. It also leaves the refresh animation running.
                            @Override
                            public void failure(RetrofitError error) {
                                ErrorResponse errorResponse =
                                        (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null){
                                    pdialog.dismiss();
                                    if (errorResponse.getMessage() != null) {
                                        String error_message = errorResponse.getMessage();
                                        if (error_message.equalsIgnoreCase("No Records Found!")){

                                        }
                                        Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                        if (error_message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                            Toast.makeText(getApplicationContext(),error_message,Toast.LENGTH_SHORT).show();
                                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    }

                                }
                                pdialog.dismiss();
                            }
                        });
    }
}
