/*
 * Shows one card per PokaYokeList entry, with its line description as the title and its poka-yoke
 * description as the smaller text. The thumbnail is chosen from the entry's current signal status.
 * Binding also copies that status into the entry's actual status. The adapter loads the fonts in
 * onCreateViewHolder, and the holder constructor then applies them.
 */
package mellero.monish.pokayoke.Presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mellero.monish.pokayoke.Model.PokaYokeList;
import mellero.monish.pokayoke.R;

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {

    private Context mContext;
    private List<PokaYokeList> PokaYokeListList;
    Typeface Font;
    Typeface FontBold;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            overflow = view.findViewById(R.id.overflow);

            // FontBold and Font are adapter fields set in onCreateViewHolder just before this
            // constructor runs.
            title.setTypeface(FontBold);
            count.setTypeface(Font);
        }
    }


    public AlbumsAdapter(Context mContext, List<PokaYokeList> PokaYokeListList) {
        this.mContext = mContext;
        this.PokaYokeListList = PokaYokeListList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder reloads both typefaces from the app's assets.
        Font = Typeface.createFromAsset(parent.getContext().getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(), "DroidSerif-Bold.ttf");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PokaYokeList pokaYoke = PokaYokeListList.get(position);
        holder.title.setText(pokaYoke.getLineDesc());
        holder.count.setText(pokaYoke.getPokaYokeDesc());
        // overflow icon
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // A null status leaves both the thumbnail and the entry's actual status as they were.
        if(PokaYokeListList.get(position).getCurrSignalStatus() != null)
        {
                    // The comparison ignores case, so "yn" picks the same image as "YN". Any other
                    // non-null value, even an empty one, falls to the last branch. All three
                    // branches copy the current status into the actual status, so after binding
                    // the two are equal.
                    if (pokaYoke.getCurrSignalStatus().equalsIgnoreCase("YN")) {
                        pokaYoke.setActualSignalStatus(PokaYokeListList.get(position).getCurrSignalStatus());
                        holder.thumbnail.setImageResource(R.drawable.btn_green_switch_on);
                    } else if (pokaYoke.getCurrSignalStatus().equalsIgnoreCase("NY")) {
                        pokaYoke.setActualSignalStatus(PokaYokeListList.get(position).getCurrSignalStatus());
                        holder.thumbnail.setImageResource(R.drawable.btn_switch_on);
                    } else {
                        pokaYoke.setActualSignalStatus(PokaYokeListList.get(position).getCurrSignalStatus());
                        holder.thumbnail.setImageResource(R.drawable.btn_switch_offddd);
                    }

        }


    }

    @Override
    public int getItemCount() {
        return PokaYokeListList.size();
    }
}
