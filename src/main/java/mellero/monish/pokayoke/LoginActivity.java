/*
 * Fills in the code and password from the session store and checks them and the saved server
 * before sending. Login is called only when a network is connected. Login shows a blocking dialog
 * and posts through a newly built Retrofit adapter, whose callbacks run on the main thread. On
 * success it stores the credentials, puts the parent station in LoginInfo and replaces this screen
 * with the menu. On failure it shows the server's message, if there is one, and keeps the screen.
 */
package mellero.monish.pokayoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mellero.monish.pokayoke.Model.ApiService;
import mellero.monish.pokayoke.Model.ConnectionDetector;
import mellero.monish.pokayoke.Model.ErrorResponse;
import mellero.monish.pokayoke.Model.LoginResponse;
import mellero.monish.pokayoke.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.pokayoke.com.mungiengineerspvtltd.dataholder.DataHolder;
import mellero.monish.pokayoke.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: the server checks the user code and password; success keeps them in the session,
 * sets the user's parent station and opens the menu.
 */
public class LoginActivity extends BaseActivity {

    private DataHolder session;
    private ConnectionDetector connectionDetector;
    private ProgressDialog pdialog;
    EditText edt_UserCode, edt_Password;
    Button btn_Login, btn_ApiSetting;
    Typeface Font, FontBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        setContentView(R.layout.activity_login);
        // DataHolder reads the same store as DataHandler, so it sees the ApiHost saved by
        // ApiSettingActivity as well as the saved credentials.
        session = new DataHolder(this);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        edt_UserCode = findViewById(R.id.edt_UserCode);
        edt_Password = findViewById(R.id.edt_Password);
        btn_Login = findViewById(R.id.btn_Login);
        btn_ApiSetting = findViewById(R.id.btn_ApiSetting);
        edt_UserCode.setTypeface(Font);
        edt_Password.setTypeface(Font);
        btn_Login.setTypeface(FontBold);
        btn_ApiSetting.setTypeface(Font);
        edt_UserCode.setText(session.getData("UserCode"));
        // Both fields read "" until a first successful login saves them.
        edt_Password.setText(session.getData("Password"));

        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrUserCode = edt_UserCode.getText().toString().trim();
                String lStrPassword = edt_Password.getText().toString().trim();
                // The checks run in order and stop at the first one that fails: blank code, blank
                // password, unset host, then connectivity. An unset host opens settings without
                // finishing this screen.
                if (lStrUserCode.equalsIgnoreCase("")) {
                    edt_UserCode.setError("Please Enter User Code");
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    edt_Password.setError("Please Enter Password");
                } else if (session.getData("ApiHost").equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Set The Server Address", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), ApiSettingActivity.class));
                } else if (connectionDetector.isConnectingToInternet()) {
                    Login(lStrUserCode, lStrPassword);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_ApiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ApiSettingActivity.class));
            }
        });
    }

    public void Login(final String lStrUserCode, final String lStrPassword) {
        pdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Logging In...");
        pdialog.show();
        // getRestAdapter rebuilds the endpoint from the stored values on every call, so settings
        // saved after onCreate still take effect.
        RestAdapter.getRestAdapter().create(ApiService.class).Login(lStrUserCode, lStrPassword,
                new Callback<LoginResponse>() {
                    @Override
                    public void success(LoginResponse loginResponse, Response response) {
                        pdialog.dismiss();
                        // The credentials are saved only on success, so a rejected attempt never
                        // overwrites the last working pair.
                        session.addData("UserCode", lStrUserCode);
                        session.addData("Password", lStrPassword);
                        // This is a static field, so the value lasts only as long as the process
                        // and is 0 before any login.
                        LoginInfo.gIntAssyParentStation = loginResponse.getParentStation();
                        startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                        // finish removes login from the back stack, so Back from the menu does not
                        // return here.
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // RestAdapter's converter turns a non-JSON error body into null instead of
                        // throwing. With no body or no Message, nothing is shown and only the
                        // dialog closes.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null && errorResponse.getMessage() != null) {
                            Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        pdialog.dismiss();
                    }
                });
    }
}
