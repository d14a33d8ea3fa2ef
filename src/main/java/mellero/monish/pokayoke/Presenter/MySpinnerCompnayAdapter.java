/*
 * Feeds a spinner with company entries, showing each company name as a plain TextView in both the
 * closed spinner and its drop-down. The count and the items are read straight from the list given
 * to the constructor.
 */
package mellero.monish.pokayoke.Presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.CompanyList;

public class MySpinnerCompnayAdapter extends ArrayAdapter<CompanyList> {

        private Context context;
        private List<CompanyList> objects;

        public MySpinnerCompnayAdapter(Context context, int textViewResourceId, List<CompanyList> objects) {
            super(context, textViewResourceId, objects);

            this.context = context;
            this.objects = objects;

        }

        @Override
        public void add(CompanyList object) {
            objects.add(object);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public CompanyList getItem(int position) {
            return objects.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            TextView ttext;
            ttext=new TextView(context);
            ttext.setText(objects.get(position).getCoName());
            return ttext;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView ttext;
            ttext=new TextView(context);
            ttext.setText(objects.get(position).getCoName());

            return ttext;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
