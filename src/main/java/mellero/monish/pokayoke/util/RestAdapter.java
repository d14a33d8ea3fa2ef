package mellero.monish.pokayoke.util;

import android.content.Context;

import mellero.monish.pokayoke.Model.DataHandler;

/**
 * Builds the Retrofit adapter for the server address that ApiSettingActivity saved on the device.
 * BaseActivity hands it the application context when a screen is created.
 */
public class RestAdapter {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static retrofit.RestAdapter getRestAdapter() {
        DataHandler settings = new DataHandler(context);
        String endpoint = "http://" + settings.getData("ApiHost") + ":" + settings.getData("ApiPort")
                + "/" + settings.getData("ApiName");
        return new retrofit.RestAdapter.Builder().setEndpoint(endpoint).build();
    }
}
