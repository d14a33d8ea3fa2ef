/*
 * Backs an auto-complete field with vehicle numbers. getView draws each entry's number in the
 * my_auto_row layout, and the custom filter narrows the entries by a case-insensitive prefix. The
 * filter searches tempStoreDesc, a copy made at construction, because publishResults clears and
 * refills the list handed to the superclass, which is the caller's own description list.
 */
package mellero.monish.pokayoke.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import mellero.monish.pokayoke.Model.VehicleNo;
import mellero.monish.pokayoke.R;

public class MyAutoCompelete extends ArrayAdapter<VehicleNo> {
    ArrayList<VehicleNo> description;
    /**
     * A snapshot of the full list taken in the constructor. The filter always searches this copy,
     * so entries removed by clear() can match again on a later keystroke.
     */
    ArrayList<VehicleNo> tempStoreDesc;
    ArrayList<VehicleNo> suggestions;

    public MyAutoCompelete(Context context, ArrayList<VehicleNo> description) {
        super(context, android.R.layout.simple_list_item_1, description);
        this.description = description;
        tempStoreDesc = new ArrayList<VehicleNo>(description);
        suggestions = new ArrayList<VehicleNo>(description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads the superclass's current, possibly filtered, list, so the position refers
        // to the suggestions now shown.
        VehicleNo vehicle = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        TextView txtcusname = convertView.findViewById(R.id.tvCustomer);
        if (txtcusname != null) {

            txtcusname.setText(vehicle.getVehicleNo());
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((VehicleNo) resultValue).getVehicleNo();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new list each pass: the previous pass's list may still be in publishResults.
                suggestions = new ArrayList<VehicleNo>();
                for (VehicleNo vehicle : tempStoreDesc) {
                    // Both sides are lower-cased before the prefix test, so typing "ab" matches
                    // "AB12" but not "XAB1".
                    if (vehicle.getVehicleNo().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(vehicle);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<VehicleNo> filterList = (ArrayList<VehicleNo>) results.values;
            // A null constraint or no match gives a count of 0, and the list shown before is left
            // in place rather than emptied.
            if (results != null && results.count > 0) {
                clear();
                for (VehicleNo vehicle : filterList) {
                    add(vehicle);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
