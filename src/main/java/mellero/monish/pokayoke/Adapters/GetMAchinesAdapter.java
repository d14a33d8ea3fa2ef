/*
 * Binds assembly machine records to card rows in a RecyclerView, putting the machine name, station
 * and family into three text views. Fonts are loaded into shared fields when a holder is created
 * and applied while binding, which works because RecyclerView creates a holder before it binds
 * one.
 */
package mellero.monish.pokayoke.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.GetAllAssyMachinesV1;
import mellero.monish.pokayoke.R;

public class GetMAchinesAdapter extends RecyclerView.Adapter<GetMAchinesAdapter.MyViewHolder> {

    private List<GetAllAssyMachinesV1> GetAllAssyMachinesV1sList;
    private Context context;
    Typeface FontMedium, FontSemiBold;


    /**
     * Holds the card's three text views; their ids are title, genre and year, but they carry
     * machine, station and family.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre, year;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            genre = view.findViewById(R.id.genre);
            year = view.findViewById(R.id.year);

        }
    }

    public GetMAchinesAdapter(Context context, List<GetAllAssyMachinesV1> GetAllAssyMachinesV1sList) {
        this.context = context;
        this.GetAllAssyMachinesV1sList = GetAllAssyMachinesV1sList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both typefaces are reloaded from assets each time a holder is made; the fields keep only
        // the latest pair, which every later bind uses.
        FontMedium = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Bold.ttf");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GetAllAssyMachinesV1 machine = GetAllAssyMachinesV1sList.get(position);
        // Machine name goes in title with the bold face; family goes in year and station in genre,
        // both with the regular face.
        holder.title.setText(machine.getMachine());
        holder.year.setText(machine.getMachineFamily());
        holder.genre.setText(machine.getAssyStation());
        holder.title.setTypeface(FontSemiBold);
        holder.genre.setTypeface(FontMedium);
        holder.year.setTypeface(FontMedium);
    }

    @Override
    public int getItemCount() {
        return GetAllAssyMachinesV1sList.size();
    }
}
