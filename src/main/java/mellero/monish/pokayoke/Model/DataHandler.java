package mellero.monish.pokayoke.Model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store on the device. DataHolder is the same store under another name.
 */
public class DataHandler {

    private static final String PREFS_NAME = "PokaYoke";
    private SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that was never set.
     */
    public String getData(String key) {
        return preferences.getString(key, "");
    }
}
