/*
 * Backs an auto-complete field with suppliers. getView draws each supplier name in the my_auto_row
 * layout, and the custom filter narrows the entries by a case-insensitive name prefix. The filter
 * searches tempStoreDesc, a copy made at construction, because publishResults clears and refills
 * the list given to the superclass, which is the caller's own description list.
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

import mellero.monish.pokayoke.Model.SupplierList;
import mellero.monish.pokayoke.R;

public class SupplierAdapter extends ArrayAdapter<SupplierList> {
    ArrayList<SupplierList> description;
    /**
     * A copy of the full list made in the constructor. Every filter pass searches it, so suppliers
     * dropped by clear() can match again later.
     */
    ArrayList<SupplierList> tempStoreDesc;
    ArrayList<SupplierList> suggestions;

    public SupplierAdapter(Context context, ArrayList<SupplierList> description) {
        super(context, android.R.layout.simple_list_item_1, description);
        this.description = description;
        tempStoreDesc = new ArrayList<SupplierList>(description);
        suggestions = new ArrayList<SupplierList>(description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads the superclass's current list, so after a filter the position indexes the
        // suggestions now shown.
        SupplierList supplier = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        TextView txtcusname = convertView.findViewById(R.id.tvCustomer);
        if (txtcusname != null) {

            txtcusname.setText(supplier.getSupplierName());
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
            return ((SupplierList) resultValue).getSupplierName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new list each pass: the previous pass's list may still be in publishResults.
                suggestions = new ArrayList<SupplierList>();
                for (SupplierList supplier : tempStoreDesc) {
                    // Both strings are lower-cased first, so "ac" matches "Acme" but not "Bacon".
                    if (supplier.getSupplierName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(supplier);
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
            ArrayList<SupplierList> filterList = (ArrayList<SupplierList>) results.values;
            // A null constraint or no match yields a count of 0, and the suggestions shown before
            // stay on screen.
            if (results != null && results.count > 0) {
                clear();
                for (SupplierList supplier : filterList) {
                    add(supplier);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
