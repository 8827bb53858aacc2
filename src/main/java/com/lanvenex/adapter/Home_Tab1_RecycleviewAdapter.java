/*
 * Binds a fixed number of rows from three parallel string lists, where a name, a Glide-loaded icon
 * and a launch URL share one index. The public constructor uses home tab 1's lists. Other adapters
 * pass their own lists, row count and layout through the package constructor. Each bind also shows
 * a made-up size and rating.
 */
package com.lanvenex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Random;

/**
 * Rows of one group of ExitActivity lists (name, icon and launch URL, index i matching); a tap
 * opens the row's launch URL. The Game_Tab adapters are this with their own group.
 */
public class Home_Tab1_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private Context context;
    private final List<String> appname, iconlink, launchurl;
    private final int count, layout;

    /** Home tab 1's rows, opened through the activity. */
    public Home_Tab1_RecycleviewAdapter(Context context, Activity activity) {
        // The activity, not context, becomes the adapter's context. The tap's startActivity
        // therefore runs from an Activity and needs no new-task flag.
        this(activity, ExitActivity.home_tab1_appname, ExitActivity.home_tab1_iconlink, ExitActivity.home_tab1_launchurl,
                3, R.layout.lib_home_tab2_recycle_adapter);
    }

    /** count must stay within what padShortLists leaves in the lists. */
    Home_Tab1_RecycleviewAdapter(Context context, List<String> appname, List<String> iconlink, List<String> launchurl,
                                 int count, int layout) {
        this.context = context;
        this.appname = appname;
        this.iconlink = iconlink;
        this.launchurl = launchurl;
        // getItemCount returns this value, not the lists' size. A list shorter than count throws
        // when its missing row is bound.
        this.count = count;
        this.layout = layout;
    }

    @Override
    @NonNull
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new RecyclerViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, final int position) {

        Random ran = new Random();
        // A random size from 0 to 19 is drawn; at 0 the size view is left as it is.
        int app_size = ran.nextInt(20);
        if (app_size != 0) {
            holder.app_size.setText(String.valueOf(app_size) + "M");
        }

        int myRandomRate = ran.nextInt(5);
        int myRandomTenth = ran.nextInt(9);
        // The rating digit runs 0 to 4 and the tenth 0 to 8, and only a digit of 3 or 4 is shown;
        // for example, 4 and 7 give " 4.7 | ". Fresh values are drawn on every bind, so a row can
        // change when it scrolls back into view.
        if (myRandomRate >= 3) {
            holder.rate.setText(" " + String.valueOf(myRandomRate) + "." + myRandomTenth + " | ");
        }

        holder.app_name.setText(appname.get(position));
        // RESOURCE disk caching stores the center-cropped result rather than the source image.
        Glide.with(context).load(iconlink.get(position))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.lib_exit_app_default_icon).centerCrop()
                        .placeholder(R.drawable.lib_exit_app_default_icon))
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);

        holder.tab1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(launchurl.get(position)));
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

}
