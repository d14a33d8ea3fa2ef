/*
 * Edits a list of item rows held in four parallel string lists: description, quantity, closing
 * stock and item id, all read at the same index. Binding copies one index into a row, and text
 * watchers write edits to the description and quantity back into their lists. Each row's delete
 * button removes that index from all four lists. The getters return the live lists, so a caller
 * reads the edited state from them.
 */
package mellero.monish.pokayoke.Presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mellero.monish.pokayoke.R;

public class AddSuplierAdapter extends RecyclerView.Adapter<AddSuplierAdapter.ViewHolder> {

    /**
     * Its size is the item count, so the other three lists must be at least as long, or binding
     * throws.
     */
    ArrayList<String> ItemDesciption;
    ArrayList<String> ItemQty;
    ArrayList<String> ItemClosingStock;
    ArrayList<String> ItemItemId;
    Context context;

    Typeface Font;
    Typeface FontBold;

    public AddSuplierAdapter(ArrayList<String> itemcodeDesc1, ArrayList<String> MItemQty, ArrayList<String> closeingstock, ArrayList<String> itemid, Context context) {
        this.ItemDesciption = itemcodeDesc1;
        this.ItemQty = MItemQty;
        this.ItemClosingStock = closeingstock;
        this.ItemItemId = itemid;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.testrow, parent, false);
        // Loaded before the ViewHolder is built, because its constructor applies these fields to
        // the row's views.
        Font = Typeface.createFromAsset(view.getContext().getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(view.getContext().getAssets(), "DroidSerif-Bold.ttf");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {

        // The one index used to read all four lists for this row.
        final int pos = holder.getLayoutPosition();
        // A row with an empty description shows placeholder hints and is then removed from all
        // four lists by its own delete button, once the layout that binds it is over.
        if (ItemDesciption.get(pos).length() > 0) {
            {
                // setText fires the row's text watchers, which write the same values back into the
                // lists at this holder's adapter position.
                holder.Edt_itemCodeQty.setText(ItemQty.get(pos));
                holder.Edt_itemCodeQty.selectAll();
                holder.ItemcodeDesc.setText(ItemDesciption.get(pos));
                holder.txt_closingstock.setText(ItemClosingStock.get(pos));
                holder.txt_itemid.setText(ItemItemId.get(pos));
            }

        } else {
            // Hints show only while the fields hold no text.
            holder.ItemcodeDesc.setHint("Item Desc");
            holder.Edt_itemCodeQty.setHint("Enter Qty");
            holder.Edt_itemCodeQty.requestFocus();
            holder.ImgDeleteBtn.post(new Runnable() {
                @Override
                public void run() {
                    // Only while the holder still shows that row, as a scroll may bind it again.
                    int now = holder.getAdapterPosition();
                    if (now >= 0 && ItemDesciption.get(now).length() == 0) {
                        holder.ImgDeleteBtn.performClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts from the description list alone.
        return ItemDesciption.size();
    }

    public ArrayList<String> getItemDescriptions() {
        // Returns the list the adapter edits in place, not a copy; the other getters do the same.
        return ItemDesciption;
    }

    public ArrayList<String> getitemmsQty() {
        return ItemQty;
    }

    public ArrayList<String> getClosingStock() {
        return ItemClosingStock;
    }

    public ArrayList<String> getItemIdd() {
        return ItemItemId;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ImgDeleteBtn;
        EditText Edt_itemCodeQty;
        TextView ItemcodeDesc,txt_itemid;
        TextView txt_closingstock;
        TextView lbl_billno;

        public ViewHolder(View itemView) {
            super(itemView);

            ImgDeleteBtn = itemView.findViewById(R.id.minus);
            Edt_itemCodeQty = itemView.findViewById(R.id.step);
            ItemcodeDesc = itemView.findViewById(R.id.Itemcode);
            txt_closingstock= itemView.findViewById(R.id.txt_closingstock);
            txt_itemid= itemView.findViewById(R.id.txt_itemid);

            lbl_billno= itemView.findViewById(R.id.lbl_billno);
            // Font and FontBold are outer fields set in onCreateViewHolder just before this
            // constructor runs.
            Edt_itemCodeQty.setTypeface(Font);
            lbl_billno.setTypeface(Font);
            ItemcodeDesc.setTypeface(FontBold);
            txt_closingstock.setTypeface(FontBold);
            // The quantity field can't be typed into, but its watcher still runs when binding sets
            // its text.
            Edt_itemCodeQty.setEnabled(false);
            ImgDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 while the holder has no current position;
                    // remove(-1) then throws IndexOutOfBoundsException, which is caught below.
                    int Pos = getAdapterPosition();
                    try {

                        // Removing the same index from all four lists keeps them aligned; the view
                        // is told only after every list has shrunk.
                        ItemDesciption.remove(Pos);
                        ItemQty.remove(Pos);
                        ItemClosingStock.remove(Pos);
                        ItemItemId.remove(Pos);
                        notifyItemRemoved(Pos);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });
            ItemcodeDesc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke stores the whole description at the row's index. A non-empty
                    // value here is what keeps the row from deleting itself after its next bind.
                    ItemDesciption.set(getAdapterPosition(), s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            Edt_itemCodeQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the quantity list in step with the field's text, including text set
                    // during binding.
                    ItemQty.set(getAdapterPosition(), s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
