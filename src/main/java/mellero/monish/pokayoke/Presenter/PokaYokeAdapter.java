/*
 * Shows a RecyclerView of checks. Each row gives the line and station, the check's description,
 * and an OK / not-OK pair of switch images drawn from the item's current signal status. Binding
 * copies that status into the item's actual status. Taps on either switch go to the
 * OnItemClickedListner and repaint both switches at once. Fonts are loaded when a holder is
 * created and applied in MyViewHolder's constructor, so they must be loaded first.
 */
package mellero.monish.pokayoke.Presenter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.PokaYokeList;
import mellero.monish.pokayoke.R;
import mellero.monish.pokayoke.com.mungiengineerspvtltd.dataholder.DataHolder;

public class PokaYokeAdapter extends RecyclerView.Adapter<PokaYokeAdapter.MyViewHolder> {

     /**
      * Shared by every holder. onCreateViewHolder reloads both fonts from the assets each time it
      * runs.
      */
     Typeface Font, FontBold;
    /**
     * The status of the row bound last.
     */
    String lStrNewString="";
    private DataHolder session;
    private List<PokaYokeList> pokaYokeLists;
    /**
     * Both switch handlers call this without a null check, so the constructor needs a non-null
     * listener.
     */
    OnItemClickedListner onItemClickedListner;
    public interface OnItemClickedListner {
        public void yesClicked(PokaYokeList pokaYokeList);
        public void noClicked(PokaYokeList pokaYokeList);
    }

    public PokaYokeAdapter(List<PokaYokeList> pokaYokeLists, OnItemClickedListner onItemClickedListner) {
        this.pokaYokeLists = pokaYokeLists;
        this.onItemClickedListner=onItemClickedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Font = Typeface.createFromAsset(parent.getContext().getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(), "DroidSerif-Bold.ttf");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_row, parent, false);
        session = new DataHolder(parent.getContext());
        // The fonts are set above before the holder is built here, because MyViewHolder's
        // constructor reads them.
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PokaYokeList pokaYoke = pokaYokeLists.get(position);

        holder.title.setText(pokaYoke.getLineDesc()+ "\n( "+pokaYoke.getStationDesc()+" )");

        holder.text_item1.setText(pokaYoke.getPokaYokeDesc());
        // A recycled holder may come from a row that disabled its OK switch.
        holder.btn_ok.setEnabled(true);

        if (pokaYokeLists.get(position).getCurrSignalStatus()!=null){


            // The match ignores case, so "yn" lights the OK switch just as "YN" does. Any other
            // non-null value shows both switches off and disables OK.
            if (pokaYoke.getCurrSignalStatus().equalsIgnoreCase("YN")) {
                pokaYoke.setActualSignalStatus(pokaYokeLists.get(position).getCurrSignalStatus());
                holder.btn_ok.setImageResource(R.drawable.btn_green_switch_on);
                holder.btn_notOk.setImageResource(R.drawable.btn_switch_offddd);
            } else if (pokaYoke.getCurrSignalStatus().equalsIgnoreCase("NY")) {
                pokaYoke.setActualSignalStatus(pokaYokeLists.get(position).getCurrSignalStatus());
                holder.btn_notOk.setImageResource(R.drawable.btn_switch_on);
                holder.btn_ok.setImageResource(R.drawable.btn_switch_offddd);
            } else {
                pokaYoke.setActualSignalStatus(pokaYokeLists.get(position).getCurrSignalStatus());
                holder.btn_notOk.setImageResource(R.drawable.btn_switch_offddd);
                holder.btn_ok.setImageResource(R.drawable.btn_switch_offddd);
                holder.btn_ok.setEnabled(false);
            }

            // Each row keeps its own status: binding a "YN" row and then an "NY" row leaves the
            // second row at "NY".
            lStrNewString=pokaYokeLists.get(position).getCurrSignalStatus();
            pokaYoke.setActualSignalStatus(lStrNewString);
        }
        else {
            // A null status shows both switches off with the OK switch enabled.
            holder.btn_notOk.setImageResource(R.drawable.btn_switch_offddd);
            holder.btn_ok.setImageResource(R.drawable.btn_switch_offddd);

        }
        // Listeners are set again on each bind so they capture this row's item and holder, not
        // those of a row the holder showed earlier.
        holder.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickedListner.yesClicked(pokaYoke);
                // The images change on the tap itself. This handler does not change
                // getCurrSignalStatus, so a rebind repaints from whatever status the item holds
                // then.
                holder.btn_ok.setImageResource(R.drawable.btn_green_switch_on);
                holder.btn_notOk.setImageResource(R.drawable.btn_switch_offddd);}

        });
        holder.btn_notOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickedListner.noClicked(pokaYoke);
                holder.btn_notOk.setImageResource(R.drawable.btn_switch_on);
                holder.btn_ok.setImageResource(R.drawable.btn_switch_offddd);

            }

            });

    }

    @Override
    public int getItemCount() {
        // Reads the list's size live, so items the caller adds appear after a notify call.
        return pokaYokeLists.size();
    }

    /**
     * Looks up the row's views from test_row once per holder and sets their fonts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView  text_item1;
        public ImageView btn_ok;
        public ImageView btn_notOk;

        public Button btn_unacceptable;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_item);
            text_item1=view.findViewById(R.id.text_item1);

            btn_ok=view.findViewById(R.id.btn_ok);
            btn_notOk=view.findViewById(R.id.btn_notOk);
            btn_unacceptable=view.findViewById(R.id.btn_unacceptable);

            // Font and FontBold are the outer adapter's fields, set in onCreateViewHolder before
            // this constructor runs.
            title.setTypeface(FontBold);
            text_item1.setTypeface(Font);

            btn_unacceptable.setTypeface(Font);

        }
    }
}
