/*
 * Feeds a spinner with selected-company entries, showing each one's site name as a plain TextView
 * in both the closed spinner and its drop-down. The adapter keeps a reference to the list passed
 * in and reads the count and the items straight from it.
 */
package mellero.monish.pokayoke.Presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.SlectedCompanyList;

public class MySiteCodeAdapter extends ArrayAdapter<SlectedCompanyList> {

        private Context context;
        private List<SlectedCompanyList> objects;

        public MySiteCodeAdapter(Context context, int textViewResourceId, List<SlectedCompanyList> objects) {
            super(context, textViewResourceId, objects);

            this.context = context;
            this.objects = objects;

        }

        @Override
        public void add(SlectedCompanyList object) {
            objects.add(object);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public SlectedCompanyList getItem(int position) {
            return objects.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            TextView ttext;
            ttext=new TextView(context);
            ttext.setText(objects.get(position).getSiteName());

            return ttext;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView ttext;
            ttext=new TextView(context);
            ttext.setText(objects.get(position).getSiteName());

            return ttext;
        }
        @Override
    public long getItemId(int position) {
        return position;
    }

    }
