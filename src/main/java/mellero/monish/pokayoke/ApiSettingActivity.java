/*
 * Lets the user edit the three parts of the server address, fills them in from the device store,
 * and saves only when none of them is blank. Saving writes ApiHost, ApiPort and ApiName through
 * DataHandler, and RestAdapter later joins these into the endpoint. After saving, the screen
 * returns to login and closes itself.
 */
package mellero.monish.pokayoke;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mellero.monish.pokayoke.Model.DataHandler;

/**
 * Keeps the REST server's host, port and API name on the device; every later request goes there.
 */
public class ApiSettingActivity extends BaseActivity {

    private DataHandler datHandler;
    EditText edt_Host, edt_Port, edt_ApiName;
    Button btn_Save;
    Typeface Font, FontBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        setContentView(R.layout.activity_api_setting);
        // setHeader inflates the vsHeader stub, so it has to run after setContentView; true, false
        // shows the back button and hides home.
        setHeader("API SETTING", true, false);
        datHandler = new DataHandler(getApplicationContext());
        edt_Host = findViewById(R.id.edt_Host);
        edt_Port = findViewById(R.id.edt_Port);
        edt_ApiName = findViewById(R.id.edt_ApiName);
        btn_Save = findViewById(R.id.btn_Save);
        edt_Host.setTypeface(Font);
        edt_Port.setTypeface(Font);
        edt_ApiName.setTypeface(Font);
        btn_Save.setTypeface(FontBold);
        // getData returns "" for a key that was never set, so on the first run all three fields
        // are empty.
        edt_Host.setText(datHandler.getData("ApiHost"));
        edt_Port.setText(datHandler.getData("ApiPort"));
        edt_ApiName.setText(datHandler.getData("ApiName"));

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrHost = edt_Host.getText().toString().trim();
                String lStrPort = edt_Port.getText().toString().trim();
                String lStrApiName = edt_ApiName.getText().toString().trim();
                // Each tap flags only the first blank field; for example, with host and port both
                // blank, only the host shows an error. Because the text is trimmed first, a field
                // holding only spaces counts as blank.
                if (lStrHost.equalsIgnoreCase("")) {
                    edt_Host.setError("Please Enter Server Address");
                } else if (lStrPort.equalsIgnoreCase("")) {
                    edt_Port.setError("Please Enter Port");
                } else if (lStrApiName.equalsIgnoreCase("")) {
                    edt_ApiName.setError("Please Enter API Name");
                } else {
                    datHandler.addData("ApiHost", lStrHost);
                    datHandler.addData("ApiPort", lStrPort);
                    datHandler.addData("ApiName", lStrApiName);
                    Toast.makeText(getApplicationContext(), "API Setting Saved", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    // CLEAR_TOP reuses a LoginActivity already in the back stack and drops the
                    // screens above it, instead of stacking a second login screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });
    }
}
