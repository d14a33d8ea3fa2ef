package mellero.monish.pokayoke.util;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import mellero.monish.pokayoke.Model.DataHandler;
import mellero.monish.pokayoke.Model.ErrorResponse;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * Builds the Retrofit adapter for the server address that ApiSettingActivity saved on the device.
 * BaseActivity hands it the application context when a screen is created.
 */
public class RestAdapter {

    private static Context context;

    /**
     * An error body that is not an ErrorResponse in JSON reads as no body, as the failure
     * callbacks expect of getBodyAs, instead of throwing in them.
     */
    private static final GsonConverter CONVERTER = new GsonConverter(new Gson()) {
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            try {
                return super.fromBody(body, type);
            } catch (ConversionException e) {
                if (type == ErrorResponse.class) {
                    return null;
                }
                throw e;
            }
        }
    };

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static retrofit.RestAdapter getRestAdapter() {
        DataHandler settings = new DataHandler(context);
        String endpoint = "http://" + settings.getData("ApiHost") + ":" + settings.getData("ApiPort")
                + "/" + settings.getData("ApiName");
        return new retrofit.RestAdapter.Builder().setEndpoint(endpoint).setConverter(CONVERTER).build();
    }
}
