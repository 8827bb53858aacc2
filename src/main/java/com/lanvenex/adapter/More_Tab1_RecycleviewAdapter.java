/*
 * Fills a three-row list of app entries from lists held statically on ExitActivity, and picks
 * which set of lists to use on each bind from the shared static Utils.pos. Each row gets a name,
 * an icon loaded through Glide, and a click handler that opens the entry's launch URL with an
 * ACTION_VIEW intent. The size and rating labels are drawn at random on every bind, so they change
 * whenever a row is rebound.
 */
package com.lanvenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.Utils;
import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.Random;

public class More_Tab1_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    /**
     * Used both for the Glide requests and to start the activity when a row is tapped.
     */
    private Context context;

    public More_Tab1_RecycleviewAdapter(Context context){
        this.context = context;
    }


    /**
     * Create a new view interface, When there is no reusable view, call this method to create a new item layout
     *
     * @param parent   ViewGroup
     * @param i Distinguishing Different layout
     * @return model
     */
    @Override
    @NonNull
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Load a layout file corresponding to RecycleView inflate, And return to a ViewHolder
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_home_tab4_recycle_adapter, null);
        return new RecyclerViewHolders(layout);
    }

    /**
     * Set the content of each widget
     * RecyclerView The place to display each entry data
     * @param holder             ViewHolder
     * @param position           RecycleView The serial number of the data
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {


        // A new Random is made on every bind, so a row scrolled away and back shows different
        // numbers; app_size runs 0 to 19, and 0 leaves the label with the text it already had, so
        // a recycled row can keep the previous row's size.
        Random ran = new Random();
        final int app_size = ran.nextInt(20);
        if (app_size != 0) {
            holder.app_size.setText(String.valueOf(app_size) + "M");
        }

        // nextInt(5) gives 0 to 4 and nextInt(9) gives 0 to 8, so only ratings from 3.0 to 4.8 are
        // written; for example rate 4 and tenth 7 give " 4.7 | ", while 0, 1 or 2 leave the
        // label's prior text.
        int myRandomRate = ran.nextInt(5);
        int myRandomTenth = ran.nextInt(9);

        if (myRandomRate != 0 && myRandomRate != 1 && myRandomRate != 2) {
            holder.rate.setText(" " + String.valueOf(myRandomRate) + "." + myRandomTenth + " | ");
        }

        // Utils.pos is read on each bind, so a change only affects rows bound afterwards; every
        // branch indexes its lists with position 0 to 2, so the chosen lists need at least three
        // entries or get throws, and any value other than 1, 2 or 3 sets no name, icon or
        // listener.
        if (Utils.pos == 1) {

            holder.app_name.setText(ExitActivity.home_tab1_appname.get(position));
            // The default icon is shown while the image loads and also when loading fails; only
            // the decoded resource is kept in Glide's disk cache.
            Glide.with(context).load(ExitActivity.home_tab1_iconlink.get(position))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.lib_exit_app_default_icon).centerCrop()
                            .placeholder(R.drawable.lib_exit_app_default_icon))
                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);


            holder.tab1_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(Intent.ACTION_VIEW);
                    // The URL is looked up when the row is tapped, not when it is bound, so it
                    // reflects the list contents at click time.
                    it.setData(Uri.parse(ExitActivity.home_tab1_launchurl.get(position)));
                    context.startActivity(it);

                }
            });

        } else if (Utils.pos == 2) {
            holder.app_name.setText(ExitActivity.home_tab2_appname.get(position));
            Glide.with(context).load(ExitActivity.home_tab2_iconlink.get(position))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.lib_exit_app_default_icon).centerCrop()
                            .placeholder(R.drawable.lib_exit_app_default_icon))
                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);

            holder.tab1_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(ExitActivity.home_tab2_launchurl.get(position)));
                    context.startActivity(it);

                }
            });

        } else if (Utils.pos == 3) {
            holder.app_name.setText(ExitActivity.home_tab3_appname.get(position));
            Glide.with(context).load(ExitActivity.home_tab3_iconlink.get(position))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.lib_exit_app_default_icon).centerCrop()
                            .placeholder(R.drawable.lib_exit_app_default_icon))
                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.icon);

            holder.tab1_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(ExitActivity.home_tab3_launchurl.get(position)));
                    context.startActivity(it);

                }
            });

        }


    }

    /**
     * The number of rows shown
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Fixed at three rows whatever the size of the lists, which is why each chosen list must
        // hold at least three entries.
        return 3;
    }

}
