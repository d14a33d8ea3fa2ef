/*
 * Backs a supplier dropdown. Its filter compares typed text, case-insensitively, against the start
 * of each supplier name in a snapshot taken at construction, then replaces the adapter's visible
 * items with the matches. getView draws each visible supplier's name in a custom row.
 * convertResultToString makes a picked item's text the supplier name.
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

import mellero.monish.pokayoke.Model.ASNSupplierList;
import mellero.monish.pokayoke.R;

public class ASNAdapter extends ArrayAdapter<ASNSupplierList> {

    ArrayList<ASNSupplierList> description;
    Filter myFilter;
    ArrayList<ASNSupplierList> tempStoreDesc;
    ArrayList<ASNSupplierList> suggestions;

    public ASNAdapter(Context context, ArrayList<ASNSupplierList> Description) {
        super(context, android.R.layout.simple_list_item_1, Description);
        this.description = Description;
        myFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text put in the input box when the user picks a row.
                return ((ASNSupplierList) resultValue).getSupplierName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A null constraint yields empty results with count 0, which publishResults
                // ignores.
                if (constraint != null) {
                    // A new list each pass: the previous pass's list may still be in publishResults.
                    suggestions = new ArrayList<>();

                    // Searches the construction-time snapshot rather than the adapter's current
                    // items, so matches lost in one pass can come back in the next.
                    for (ASNSupplierList supplier : tempStoreDesc) {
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
                ArrayList<ASNSupplierList> filterList = (ArrayList<ASNSupplierList>) results.values;
                // A query with no match publishes nothing, so the earlier matches stay shown. For
                // example, with suppliers "Alpha" and "Beta", typing "al" shows only "Alpha", and
                // then typing "alz" still shows "Alpha".
                if (results != null && results.count > 0) {
                    // clear() and add() work on the list given to the constructor, which
                    // ArrayAdapter uses as its backing list, so that list is changed too.
                    clear();
                    for (ASNSupplierList supplier : filterList) {
                        add(supplier);
                        notifyDataSetChanged();
                    }
                }
            }
        };

        // The copy keeps the full supplier set, because the backing list is emptied and refilled
        // by each published filter pass.
        tempStoreDesc = new ArrayList<>(Description);
        suggestions = new ArrayList<>(Description);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads from the adapter's current, possibly filtered, items.
        final ASNSupplierList ASNList = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }

        TextView tv1 = convertView.findViewById(R.id.tvCustomer);

        // If the row layout lacks that id, the row is returned without text.
        if (tv1 != null) tv1.setText(ASNList.getSupplierName());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }
}
