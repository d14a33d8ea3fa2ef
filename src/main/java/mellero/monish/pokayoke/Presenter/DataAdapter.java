/*
 * Lists ViewList records as cards and filters them by typed text. mArrayList keeps the full set
 * and mFilteredList is what the view shows; both start as the same list object. The filter
 * collects records whose poka-yoke description, transaction date or worker name contains the
 * query, ignoring case. publishResults then swaps that result in as the shown list and redraws.
 * getFilteredList lets a caller read whatever is on screen.
 */
package mellero.monish.pokayoke.Presenter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import mellero.monish.pokayoke.Model.ViewList;
import mellero.monish.pokayoke.R;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> implements Filterable {

    /**
     * The full record set; the filter only reads it.
     */
    private ArrayList<ViewList> mArrayList;

    /**
     * Read by getItemCount and onBindViewHolder; it is the same object as mArrayList at first and
     * again after an empty query.
     */
    private ArrayList<ViewList> mFilteredList;


    Typeface Font;
    Typeface FontBold;
    public DataAdapter(ArrayList<ViewList> arrayList) {
        mArrayList = arrayList;
        mFilteredList = arrayList;
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Typefaces are reloaded for each new holder and then applied on every bind.
        Font = Typeface.createFromAsset(viewGroup.getContext().getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(viewGroup.getContext().getAssets(), "DroidSerif-Bold.ttf");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // The header ids don't match what they show: the machine-code header gets the store
        // description, the gas-flow header the poka-yoke description, the voltage header the off
        // time and the current header the on time.
        viewHolder.txt_header_MachineCode.setText(mFilteredList.get(i).getStoreDesc());
        viewHolder.txt_header_GasFlowAct.setText(mFilteredList.get(i).getPokaYokeDesc());
        viewHolder.txt_header_Remark.setText(mFilteredList.get(i).getRemark());
        viewHolder.txt_header_fretime.setText(mFilteredList.get(i).getTrnDate());
        viewHolder.txt_header_Voltage.setText(mFilteredList.get(i).getTrnOffTime());
        viewHolder.txt_header_Current.setText(mFilteredList.get(i).getTrnOnTime());
        viewHolder.txt_entryby.setText(mFilteredList.get(i).getWorkDoneBy());
        // Every text view gets a typeface. The earthing, cleaning and oil-leakage headers and the
        // entry time get no text here, so they keep whatever the layout or an earlier use of the
        // view gave them.
        viewHolder.txt_lbl_MachineCode.setTypeface(Font);
        viewHolder.txt_header_MachineCode.setTypeface(FontBold);
        viewHolder.txt_lbl_Current.setTypeface(Font);
        viewHolder.txt_header_Current.setTypeface(Font);
        viewHolder.txt_lbl_Voltage.setTypeface(Font);
        viewHolder.txt_header_Voltage.setTypeface(Font);
        viewHolder.txt_header_GasFlowAct.setTypeface(FontBold);
        viewHolder.txt_lbl_GasFlowAct.setTypeface(Font);
        viewHolder.txt_lbl_Chck_earthing.setTypeface(Font);
        viewHolder.txt_header_Chck_earthing.setTypeface(Font);
        viewHolder.txt_lbl_Cln_Machine.setTypeface(Font);
        viewHolder.txt_header_Cln_Machine.setTypeface(Font);
        viewHolder.txt_lbl_OilLeakage.setTypeface(Font);
        viewHolder.txt_header_OilLeakage.setTypeface(Font);
        viewHolder.txt_entryby.setTypeface(Font);
        viewHolder.txt_entrytime.setTypeface(Font);
        viewHolder.txt_header_Remark.setTypeface(Font);
        viewHolder.txt_lbl_Remark.setTypeface(Font);
        viewHolder.txt_lbl_fretime.setTypeface(Font);
        viewHolder.txt_header_fretime.setTypeface(Font);

    }

    @Override
    public int getItemCount() {
        // Counts only the shown records, so a narrowed filter shrinks the list.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call, so no filter state is shared between callers.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query is lowercased once here, and each field below is lowercased per
                // record, so "WeLd" matches a description of "weld check".
                String charString = charSequence.toString().toLowerCase();
                // Built apart from mFilteredList, which the list keeps showing until publishResults.
                ArrayList<ViewList> shownList;

                // An empty query restores the full list itself, not a copy.
                if (charString.isEmpty()) {

                    shownList = mArrayList;
                } else {

                    ArrayList<ViewList> filteredList = new ArrayList<>();

                    for (ViewList record : mArrayList) {

                        // A match in any one of the three fields is enough; store description and
                        // remark are not searched.
                        if (record.getPokaYokeDesc().toLowerCase().contains(charString)  ||  record.getTrnDate().toLowerCase().contains(charString)
                                || record.getWorkDoneBy().toLowerCase().contains(charString)) {
                            filteredList.add(record);
                        }
                    }

                    shownList = filteredList;
                }

                // count is left at its default; publishResults reads only values.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after filtering, then redraws every row from the new list.
                mFilteredList = (ArrayList<ViewList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Returns the list now on screen, which is mArrayList itself when no narrowing filter is in
     * effect.
     */
    public ArrayList<ViewList> getFilteredList() {
        return mFilteredList;
    }



    /**
     * Finds all twenty text views once per row view, so binding doesn't search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_lbl_Chck_earthing;
        private TextView  txt_header_Chck_earthing;
        private TextView  txt_lbl_Cln_Machine;
        private TextView  txt_header_Cln_Machine;
        private TextView  txt_lbl_OilLeakage;
        private TextView  txt_header_OilLeakage;
        private TextView  txt_entryby;
        private TextView  txt_entrytime;

        private TextView  txt_lbl_MachineCode;
        private TextView  txt_header_MachineCode;
        private TextView  txt_header_GasFlowAct;
        private TextView  txt_lbl_Current;
        private TextView  txt_header_Current;
        private TextView  txt_lbl_Voltage;
        private TextView  txt_header_Voltage;
        private TextView  txt_lbl_GasFlowAct;
        private TextView  txt_header_Remark;
        private TextView  txt_lbl_Remark;
        private TextView  txt_lbl_fretime;
        private TextView  txt_header_fretime;



        public ViewHolder(View itemView) {
            super(itemView);

            txt_lbl_MachineCode    =   itemView.findViewById(R.id.txt_lbl_MachineCode);
            txt_header_MachineCode    =   itemView.findViewById(R.id.txt_header_MachineCode);
            txt_lbl_Current    =   itemView.findViewById(R.id.txt_lbl_Current);
            txt_header_Current    =   itemView.findViewById(R.id.txt_header_Current);
            txt_lbl_Voltage     =   itemView.findViewById(R.id.txt_lbl_Voltage);
            txt_header_Voltage   =   itemView.findViewById(R.id.txt_header_Voltage);
            txt_lbl_GasFlowAct     =   itemView.findViewById(R.id.txt_lbl_GasFlowAct );
            txt_header_GasFlowAct   =   itemView.findViewById(R.id.txt_header_GasFlowAct);

            txt_lbl_Chck_earthing = itemView.findViewById(R.id.txt_lbl_Chck_earthing);
            txt_header_Chck_earthing  = itemView.findViewById(R.id.txt_header_Chck_earthing);
            txt_lbl_Cln_Machine  = itemView.findViewById(R.id.txt_lbl_Cln_Machine);
            txt_header_Cln_Machine  = itemView.findViewById(R.id.txt_header_Cln_Machine);
            txt_lbl_OilLeakage = itemView.findViewById(R.id.txt_lbl_OilLeakage);
            txt_header_OilLeakage  = itemView.findViewById(R.id.txt_header_OilLeakage);
            txt_entryby   = itemView.findViewById(R.id.txt_entryby);
            txt_entrytime  = itemView.findViewById(R.id.txt_entrytime);
            txt_header_Remark = itemView.findViewById(R.id.txt_header_Remark);
            txt_lbl_Remark =itemView.findViewById(R.id.txt_lbl_Remark);
            txt_lbl_fretime    = itemView.findViewById(R.id.txt_lbl_fretime);
            txt_header_fretime = itemView.findViewById(R.id.txt_header_fretime);




        }
    }
}
