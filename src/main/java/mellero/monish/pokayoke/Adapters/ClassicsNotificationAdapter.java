/*
 * Shows notifications in a RecyclerView, each row with a name, a description, the raw date and a
 * relative age such as "3 Hr Ago", and lets the rows be narrowed by a name search. Two list fields
 * work together: mData holds everything and mDataFiltered is what the rows show. They start as the
 * same list, and the filter replaces mDataFiltered when it publishes. parseDate is static and
 * turns a "yyyy-MM-dd HH:mm:ss" string into the age text.
 */
package mellero.monish.pokayoke.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mellero.monish.pokayoke.Model.NotificationResponse;
import mellero.monish.pokayoke.R;

public class ClassicsNotificationAdapter extends RecyclerView.Adapter<ClassicsNotificationAdapter.NewsViewHolder> implements Filterable {
    Context mContext;
    /**
     * mDataFiltered is read by getItemCount and onBindViewHolder, so positions always index the
     * filtered list; only the constructors and publishResults assign it.
     */
    List<NotificationResponse> mData, mDataFiltered;
    boolean isDark = false;


    public ClassicsNotificationAdapter(Context mContext, List<NotificationResponse> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mDataFiltered = mData;
    }


    public ClassicsNotificationAdapter(Context mContext, List<NotificationResponse> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        mDataFiltered = mData;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_notification_row, parent, false);


        NewsViewHolder viewHolder = new NewsViewHolder(view);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final NewsViewHolder holder, int position) {
        // A fade animation is attached to the icon and a fade-scale one to the row container on
        // every bind.
        holder.img_user.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_transition_animation));
        holder.container.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_scale_animation));


        holder.tv_title.setText(mDataFiltered.get(position).name);
        String content = "";

        content = mDataFiltered.get(position).description;
        holder.tv_content.setText(content);
        // An empty date clears both date views so a recycled holder does not keep the previous
        // row's dates; a null date would throw here.
        if (!(mDataFiltered.get(position).getDate().equalsIgnoreCase(""))) {
            final String date = parseDate(mDataFiltered.get(position).getDate());
            // releaseYear gets the raw timestamp string and tv_date the relative text from
            // parseDate.
            holder.releaseYear.setText(mDataFiltered.get(position).getDate());
            holder.tv_date.setText(date);


        } else {
            holder.releaseYear.setText("");
            holder.tv_date.setText("");
        }


        holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_notifications_yellow_800_48dp));
    }

    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String char_string = charSequence.toString();
                // Built apart from mDataFiltered, which the list keeps showing until publishResults.
                List<NotificationResponse> filtered;
                // An empty query hands back mData itself, not a copy, so clearing the search
                // restores every row.
                if (char_string.isEmpty()) {
                    filtered = mData;

                } else {
                    List<NotificationResponse> filtered_posts = new ArrayList<>();
                    for (NotificationResponse post : mData) {
                        // Match is a case-insensitive substring test on name only; description is
                        // not searched, and a null name would throw.
                        if (post.name.toLowerCase().contains(char_string.toLowerCase())) {
                            filtered_posts.add(post);
                        }
                    }
                    filtered = filtered_posts;
                }


                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The Filter runs publishResults on the UI thread after performFiltering, so the
                // swap and notifyDataSetChanged happen where the list is drawn.
                mDataFiltered = (List<NotificationResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, publishedAt, tv_content, tv_date, releaseYear;
        ImageView imag_url, img_user;
        RelativeLayout container;

        /**
         * Looks up each view once; publishedAt and imag_url are found but never set by
         * onBindViewHolder.
         */
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            tv_title = itemView.findViewById(R.id.tv_title);
            releaseYear = itemView.findViewById(R.id.releaseYear);
            tv_content = itemView.findViewById(R.id.tv_description);
            tv_date = itemView.findViewById(R.id.tv_date);
            publishedAt = itemView.findViewById(R.id.publishedAt);
            img_user = itemView.findViewById(R.id.img_user);
            imag_url = itemView.findViewById(R.id.imag_url);


        }
    }


    public static String parseDate(String reqdate) {
        if (reqdate.equalsIgnoreCase("")) {
            return "";
        }
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        // millis stays 0 if parsing fails, so an unparsable string is measured from the epoch and
        // comes out as a many-year age.
        long millis = 0;

        try {
            Date date = inputFormat.parse(reqdate);
            millis = date.getTime();
            System.out.println("Date in milli :: " + millis);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Now and the created time are both formatted and parsed back with the same pattern,
        // dropping milliseconds so the difference is in whole seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String Cur_Date_String = formatter.format(new Date());

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        String Created_Date_String = formatter.format(c.getTime());
        try {
            Date d1 = formatter.parse(Cur_Date_String);
            Date d2 = formatter.parse(Created_Date_String);

            long diff = d1.getTime() - d2.getTime();
            // The absolute value makes a future date read like a past one. Example: a gap of 3 h
            // 20 min gives diffDays 0 and diffHours 3, so "3 Hr Ago"; a gap of 45 days gives "1
            // Month Ago".
            long diffMilliseconds = Math.abs(diff);
            long diffSeconds = diffMilliseconds / 1000 % 60;
            long diffMinutes = diffMilliseconds / (60 * 1000) % 60;
            long diffHours = diffMilliseconds / (60 * 60 * 1000) % 24;
            long diffDays = diffMilliseconds / (24 * 60 * 60 * 1000);

            // Within the same day hours win over minutes; a gap under one minute matches none of
            // the inner branches and falls through to the final " now".
            if (diffDays == 0) {
                if (diffHours != 0) {
                    return String.valueOf(diffHours) + " Hr Ago";
                } else if (diffMinutes != 0) {
                    return String.valueOf(diffMinutes) + " Mins ago";
                } else if (diffSeconds < 0) {
                    return "0 s";
                } else if (diffDays > 0 && diffSeconds < 59) {
                    return " now";
                }


            } else if (diffDays <= 29) {
                return String.valueOf(diffDays) + " Days Ago";
            } else if (diffDays > 29 && diffDays <= 58) {
                return "1 Month Ago";
            } else if (diffDays > 58 && diffDays <= 87) {
                return "2 Month Ago";
            } else if (diffDays > 87 && diffDays <= 116) {
                return "3 Month Ago";
            } else if (diffDays > 116 && diffDays <= 145) {
                return "4 Month Ago";
            } else if (diffDays > 145 && diffDays <= 174) {
                return "5 Month Ago";
            } else if (diffDays > 174 && diffDays <= 203) {
                return "6 Month Ago";
            } else if (diffDays > 203 && diffDays <= 232) {
                return "7 Month Ago";
            } else if (diffDays > 232 && diffDays <= 261) {
                return "8 Month Ago";
            } else if (diffDays > 261 && diffDays <= 290) {
                return "9 Month Ago";
            } else if (diffDays > 290 && diffDays <= 319) {
                return "10 Month Ago";
            } else if (diffDays > 319 && diffDays <= 348) {
                return "11 Month Ago";
            } else if (diffDays > 348 && diffDays <= 360) {
                return "12 Month Ago";
            } else if (diffDays > 360 && diffDays <= 720) {
                return "1 Year Ago";
            } else {
                // Years use 360-day blocks with integer division, so 800 days gives 800 / 360 = 2,
                // printed "2 Year Ago".
                return String.valueOf(diffDays / 360) + " Year Ago";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Reached when the same-day branches return nothing or the second parse fails.
        return " now";
    }


}
