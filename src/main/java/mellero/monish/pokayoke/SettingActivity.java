/*
 * Lets the user pick a site and an accounting period, posts the choice to the server, and on
 * success stores it locally and moves on to MenuActivity. onCreate shows previously saved values
 * from DataHandler as labels, loads sites through GetSites, and wires two spinners. Choosing a
 * site records its company and site codes and triggers GetAccountingPeriod for that site; choosing
 * a period records its id and name. Save calls SendCompanyDeatils, which sends the codes and
 * period id those listeners left in fields. Every request shows a non-cancellable progress dialog
 * held in the shared dialog field, and an invalid-session error redirects to LoginActivity.
 */
package mellero.monish.pokayoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.pokayoke.Model.AccountingResponse;
import mellero.monish.pokayoke.Model.ApiService;
import mellero.monish.pokayoke.Model.CompanyList;
import mellero.monish.pokayoke.Model.ConnectionDetector;
import mellero.monish.pokayoke.Model.ConnectionStringResponse;
import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.Model.ErrorResponse;
import mellero.monish.pokayoke.Model.SlectedCompanyList;
import mellero.monish.pokayoke.Presenter.MySiteCodeAdapter;
import mellero.monish.pokayoke.Presenter.MySpinnerCompnayAdapter;
import mellero.monish.pokayoke.Presenter.SpnAccountingAdapter;
import mellero.monish.pokayoke.util.RestAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingActivity extends BaseActivity{

    List<String> CompanyArray, SiteCodeArray, AccountinPeriodArray;
    JSONArray jsonCompanyArray, jsonSiteCodeArray, jsonAccountinPeriodArray,newjsonCompanyArray;

    @BindView(R.id.Spn_Company)
    Spinner SpnCompany;

    @BindView(R.id.SiteCode)
    TextView SiteCode;

    @BindView(R.id.SPn_SiteCode)
    Spinner SPnSiteCode;
    @BindView(R.id.SPn_Accounting)
    Spinner SPnAccounting;

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.txt_Company)
    TextView txtCompany;
    @BindView(R.id.txt_Accounting)
    TextView txtAccounting;
    @BindView(R.id.txt_Header)
    TextView txtHeader;
    MySiteCodeAdapter mySpnSiteCodeAdpater;
    MySpinnerCompnayAdapter mySpnAdpter;
    SpnAccountingAdapter mySpnAccountingPeriod;
    TextView txtHeading;
    Typeface FontMedium,FontSemiBold;
    ImageView img_Overflow, img_Home;
    ArrayAdapter<String> SiteCodeAdapter,CompanyAdapter,AccountingPeriodAdapter;

    private DataHandler datHandler;
    String lStrSiteCode = "";
    int IntPkid = 104;
    private ProgressDialog dialog;
    JSONObject jsonObject;
    /**
     * lStrNewCOmanyCode holds the chosen site's company code, sent as the first parameter of the
     * save request. lStrCOCOde holds the same value.
     */
    String Status,IsSaveDefault = "",lStrCOCOde = "",lStrNewCOmanyCode = "";
    /**
     * The selected period's id, which the save request sends. It is 0 at start and is reset to 0
     * whenever the site changes, until a period is selected.
     */
    int IntAccPKId= 0;
    private ConnectionDetector connectionDetector;
    /**
     * After a site is chosen, lStrCCCompany and lStrSSSiteCode both hold the site's name, while
     * lStrSelecSiteCode holds its site code for the period lookup and the save request.
     */
    String  message, lStrSelecSiteCode= "",lStrCCCompany = "",lStrSSSiteCode = "",lStrAccountPeriod = "";
    private List<CompanyList> companyLists;
    private View popupView;
    private PopupWindow pw;
    private List<SlectedCompanyList> siteCodelist;
    private List<AccountingResponse> accountlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FontMedium = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_setting);

        setHeader("SETTINGS", true, true);

        ButterKnife.bind(this);


        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        CompanyArray = new ArrayList<String>();
        SiteCodeArray = new ArrayList<String>();
        AccountinPeriodArray = new ArrayList<String>();

        txtCompany.setTypeface(FontMedium);
        SiteCode.setTypeface(FontMedium);
        txtAccounting.setTypeface(FontMedium);
        txtHeader.setTypeface(FontSemiBold);
        btnSave.setTypeface(FontSemiBold);

        // These keys ("Company", "SiteCode", "Account Period") are the ones written after a
        // successful save, so the labels show the last saved choice. An empty value leaves the
        // layout's own text in place.
        lStrCCCompany = datHandler.getData("Company");

        if(!lStrCCCompany.equalsIgnoreCase("")){

              txtCompany.setText("Company :-" +lStrCCCompany );

        }

        lStrSSSiteCode = datHandler.getData("SiteCode");

        if(!lStrSSSiteCode.equalsIgnoreCase("")){

            SiteCode.setText("SiteCode :-" +lStrSSSiteCode );

        }

        lStrAccountPeriod = datHandler.getData("Account Period");

        if(!lStrAccountPeriod.equalsIgnoreCase("")){

            txtAccounting.setText("Account Period :-" +lStrAccountPeriod );

        }


        // With no connection the site spinner gets no adapter, so neither spinner listener fires
        // and no period list is loaded.
        if (connectionDetector.isConnectingToInternet()) {

            GetSites();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // The connection is checked again at click time, because it may have changed since
                // onCreate.
                if (connectionDetector.isConnectingToInternet()) {
                    SendCompanyDeatils();

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                }


            }
        });

        // A Spinner reports its first item as selected once a new adapter is set. So this runs
        // after GetSites succeeds and loads periods for the first site without any user action.
        SPnSiteCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Log.i("Test", "onItemSelected i : " + i);

                // The site adapter holds SlectedCompanyList objects, so the selected item is cast
                // back to read its name and codes.
                SlectedCompanyList site = (SlectedCompanyList) SPnSiteCode.getItemAtPosition(i);

                String lSiteCode = site.getSiteName();
                lStrSSSiteCode = lSiteCode;

                lStrCOCOde =  site.getCoCode();
                // The value later stored under "Company" is the site name, the same as the value
                // stored under "SiteCode".
                lStrCCCompany = lSiteCode;
                lStrNewCOmanyCode = lStrCOCOde;
                lStrSelecSiteCode=   site.getSiteCode();
                // The previous site's period is dropped; the new site's period list sets these.
                IntAccPKId = 0;
                lStrAccountPeriod = "";

                // Only a non-empty site code starts a period lookup. Each lookup replaces the
                // period spinner's adapter, and that spinner's first-item selection then sets
                // IntAccPKId and lStrAccountPeriod again.
                if(!lStrSelecSiteCode.equals("")){

                    if(!lStrSelecSiteCode.equals(null)){

                        GetAccountingPeriod();

                    }

                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Test", "onItemSelected  : " + parent);
            }
        });


        SPnAccounting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Log.i("Test", "onItemSelected i : " + i);

                // The period adapter holds AccountingResponse objects. The id is what the save
                // request sends; the name is kept for the locally stored label.
                AccountingResponse period = (AccountingResponse) SPnAccounting.getItemAtPosition(i);

                String lAccountingpeiN= period.getFinPeriod();

                IntAccPKId = period.getPKId();


                lStrAccountPeriod = lAccountingpeiN;


            }

            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Test", "onItemSelected  : " + parent);
            }
        });


    }

    /**
     * Loads the company list into SpnCompany and keeps it in companyLists. Dialog and error
     * handling follow the same pattern as the other requests.
     */
    public void GetCompany() {
        {
            dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        RestAdapter.getRestAdapter().create(ApiService.class).getCompanyResponse(new Callback<List<CompanyList>>() {

            @Override
            public void success(List<CompanyList> getCompnayList, Response response) {
                companyLists = getCompnayList;

                mySpnAdpter = new MySpinnerCompnayAdapter(SettingActivity.this, android.R.layout.simple_list_item_1,getCompnayList);
                SpnCompany.setAdapter(mySpnAdpter);

                dialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                // When the error body cannot be read as ErrorResponse, only the dismiss at the end
                // of this callback runs and no message is shown.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);


                if (errorResponse != null) {

                    dialog.dismiss();

                    if (errorResponse.getMessage() != null) {

                        message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // Only this message text, ignoring case, sends the user back to
                        // LoginActivity; any other message is just shown as a toast.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent splash = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(splash);
                            finish();
                        }

                    }


                }

                dialog.dismiss();

            }
        });


    }

    /**
     * Fetches the site list. Each call replaces the shared dialog field, so the dismiss in the
     * callback closes the dialog created here.
     */
    public void GetSites() {
        {
            dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage("Get Sites...");
            dialog.show();
        }

        RestAdapter.getRestAdapter().create(ApiService.class).SelectSiteV1(new Callback<List<SlectedCompanyList>>() {

            @Override
            public void success(List<SlectedCompanyList> sites, Response response) {
                siteCodelist = sites;

                // Setting this adapter causes the site spinner's first-item selection, which in
                // turn starts GetAccountingPeriod.
                mySpnSiteCodeAdpater = new MySiteCodeAdapter(SettingActivity.this, android.R.layout.simple_spinner_item,sites);
                SPnSiteCode.setAdapter(mySpnSiteCodeAdpater);

                dialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);


                if (errorResponse != null) {

                    dialog.dismiss();

                    if (errorResponse.getMessage() != null) {

                        message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent splash = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(splash);
                            finish();
                        }

                    }


                }

                dialog.dismiss();

            }
        });


    }

    /**
     * Fetches the periods for lStrSelecSiteCode. The site listener sets that field just before
     * calling this method, so the period list always belongs to the site last selected.
     */
    public void GetAccountingPeriod() {
        {
            dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage("Get Accounting Period...");
            dialog.show();
        }


        RestAdapter.getRestAdapter().create(ApiService.class).getAccounting(lStrSelecSiteCode,new Callback<List<AccountingResponse>>() {

            @Override
            public void success(List<AccountingResponse> periods, Response response) {
                accountlist = periods;

                // Replacing the adapter moves the selection to the first period, which fires the
                // period listener and fills IntAccPKId and lStrAccountPeriod.
                mySpnAccountingPeriod = new SpnAccountingAdapter(SettingActivity.this, android.R.layout.simple_spinner_item,periods);
                SPnAccounting.setAdapter(mySpnAccountingPeriod);


                dialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                // Same error handling as GetSites. A redirect to login also finishes this screen,
                // discarding the partly made choice.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);


                if (errorResponse != null) {

                    dialog.dismiss();

                    if (errorResponse.getMessage() != null) {

                        message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent splash = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(splash);
                            finish();
                        }

                    }


                }

                dialog.dismiss();

            }
        });


    }


    /**
     * Sends the company code, site code and period id left in fields by the two spinner listeners.
     * Which success branch runs decides the outcome: a non-null reply only shows its message and
     * keeps this screen open, while a null reply body stores the choice and moves on to
     * MenuActivity.
     */
    public void SendCompanyDeatils() {
        {
            dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage("Sending Data...");
            dialog.show();
        }

        RestAdapter.getRestAdapter().create(ApiService.class).postCompanyResponse(lStrNewCOmanyCode,lStrSelecSiteCode,IntAccPKId,new Callback<ConnectionStringResponse>() {

            @Override
            public void success(ConnectionStringResponse reply, Response response) {


                // With a non-null reply nothing is saved; its message, if any, is shown and the
                // user stays here to change the choice.
                if (reply != null) {

                    dialog.dismiss();

                    Log.i("Test",reply.toString());

                    if(reply.getMessage() != null){

                        message = reply.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    }



                }else{

                    dialog.dismiss();

                    // The first three keys feed this screen's labels on the next visit, and
                    // "IsFirstTime" is set to "Saved". The last three keys hold the values sent in
                    // the request, with the period id stored as a decimal string; for example, 12
                    // becomes "12".
                    datHandler.addData("Company", lStrCCCompany);
                    datHandler.addData("SiteCode", lStrSSSiteCode);
                    datHandler.addData("Account Period", lStrAccountPeriod);
                    datHandler.addData("IsFirstTime", "Saved");

                    datHandler.addData("COCOde", lStrNewCOmanyCode);
                    datHandler.addData("SiteCOde", lStrSelecSiteCode);
                    datHandler.addData("AccountPeriod", String.valueOf(IntAccPKId));

                    // finish() removes the settings screen from the back stack, so Back from the
                    // menu does not return here.
                    Intent splash = new Intent(getApplicationContext(), MenuActivity.class);

                    startActivity(splash);
                    finish();

                }

            }

            @Override
            public void failure(RetrofitError error) {

                // When the error body cannot be parsed, the final dismiss is the only step that
                // runs.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);


                if (errorResponse != null) {

                    dialog.dismiss();

                    if (errorResponse.getMessage() != null) {

                        message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent splash = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(splash);
                            finish();
                        }

                    }


                }

                // This dismiss runs on every failure, whether or not an ErrorResponse was read.
                dialog.dismiss();

            }
        });


    }



}
