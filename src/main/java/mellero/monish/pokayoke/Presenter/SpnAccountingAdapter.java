/*
 * Feeds a spinner with accounting responses, showing each one's finance period as a plain TextView
 * in both the closed spinner and its drop-down. The count and the items come straight from the
 * list passed to the constructor.
 */
package mellero.monish.pokayoke.Presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.AccountingResponse;

public class SpnAccountingAdapter extends ArrayAdapter<AccountingResponse> {

        private Context context;
        private List<AccountingResponse> objects;

        public SpnAccountingAdapter(Context context, int textViewResourceId, List<AccountingResponse> objects) {
            super(context, textViewResourceId, objects);

            this.context = context;
            this.objects = objects;

        }

        @Override
        public void add(AccountingResponse object) {
            objects.add(object);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public AccountingResponse getItem(int position) {
            return objects.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            // Builds a new TextView on every call and leaves convertView unused.
            TextView ttext;
            ttext=new TextView(context);
            ttext.setText(objects.get(position).getFinPeriod());

            return ttext;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView ttext;
            ttext=new TextView(context);
            ttext.setText(objects.get(position).getFinPeriod());
            return ttext;
        }
        @Override
    public long getItemId(int position) {
        return position;
    }

    }
