/*
 * Feeds assembly station entries into a spinner, showing each entry's station text in a DroidSerif
 * TextView built in code rather than inflated from a layout. The closed spinner face and its open
 * list go through the same steps with different padding and text size, and every count, lookup and
 * addition goes straight to the list handed in at construction.
 */
package mellero.monish.pokayoke.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.AsssStations;

public class AssySpinerAdapter extends ArrayAdapter<AsssStations> {

    private Context context;
    /**
     * Same list the caller passed in; add, getCount and getItem all read or change it directly, so
     * entries the caller adds to that list show up here too.
     */
    private List<AsssStations> objects;
    Typeface FontMedium, FontSemiBold;


    public AssySpinerAdapter(Context context, int resourceId, List<AsssStations> objects) {
        super(context, resourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public void add(AsssStations object) {
        objects.add(object);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public AsssStations getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
//set the text size, padding and font inside the spinner as our requirement
        FontMedium = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Bold.ttf");
        // A new TextView is made on every call and both fonts are loaded from assets again each
        // time; convertView is not reused.
        TextView textView = new TextView(context);
        textView.setPadding(5, 5, 5, 5);
        textView.setTypeface(FontMedium);
        textView.setTextSize(14);
        textView.setText(objects.get(position).getAssyStation());
        return textView;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
//set the text size, padding and font inside the spinner list as our requirement
        FontMedium = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Bold.ttf");
        TextView textView = new TextView(context);
        // Padding 10 and text size 16, against 5 and 14 for the closed face, make the open list
        // rows larger than the spinner itself.
        textView.setPadding(10, 10, 10, 10);
        textView.setTypeface(FontMedium);
        textView.setTextSize(16);
        textView.setText(objects.get(position).getAssyStation());
        return textView;

    }
}
