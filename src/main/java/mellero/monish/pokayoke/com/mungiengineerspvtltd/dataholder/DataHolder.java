package mellero.monish.pokayoke.com.mungiengineerspvtltd.dataholder;

import android.content.Context;

import mellero.monish.pokayoke.Model.DataHandler;

/**
 * The session store: the same key-value store as DataHandler, under the name the list screens use.
 */
public class DataHolder extends DataHandler {

    public DataHolder(Context context) {
        super(context);
    }
}
