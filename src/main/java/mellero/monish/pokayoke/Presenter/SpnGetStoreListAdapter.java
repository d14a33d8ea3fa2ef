/*
 * Feeds a spinner with store entries. Each store description is shown in the txt_spn view of the
 * simple_spinner_item layout with the regular serif font, in both the closed spinner and its
 * drop-down. The count and the items come straight from the list passed to the constructor.
 */
package mellero.monish.pokayoke.Presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.GetStoreList;
import mellero.monish.pokayoke.R;

public class SpnGetStoreListAdapter extends ArrayAdapter<GetStoreList> {

        private Context context;
        private List<GetStoreList> objects;

        public SpnGetStoreListAdapter(Context context, int textViewResourceId, List<GetStoreList> objects) {
            super(context, textViewResourceId, objects);

            this.context = context;
            this.objects = objects;

        }

        @Override
        public void add(GetStoreList object) {
            objects.add(object);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public GetStoreList getItem(int position) {
            return objects.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            // Inflates a fresh row on every call and leaves convertView unused, so each call also
            // reloads the font from the app's assets.
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.simple_spinner_item, parent,
                    false);

            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "DroidSerif-Regular.ttf");
            Typeface fontBold = Typeface.createFromAsset(context.getAssets(),
                    "DroidSerif-Bold.ttf");

            TextView txt_spn = row.findViewById(R.id.txt_spn);
            txt_spn.setTypeface(font);
            txt_spn.setText(objects.get(position).getStoreDesc());


            // The spinner displays txt_spn itself, and the inflated row serves only to find it.
            return txt_spn;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Uses the same layout and font as getView, so the open list matches the closed
            // spinner.
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.simple_spinner_item, parent,
                    false);

            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "DroidSerif-Regular.ttf");
            Typeface fontBold = Typeface.createFromAsset(context.getAssets(),
                    "DroidSerif-Bold.ttf");

            TextView txt_spn = row.findViewById(R.id.txt_spn);
            txt_spn.setTypeface(font);
            txt_spn.setText(objects.get(position).getStoreDesc());

            return txt_spn;
        }
        @Override
    public long getItemId(int position) {
        return position;
    }

    }
