package com.lanvenex.adapter;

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

import java.util.Random;

/**
 * Adapter for six rows from the ExitActivity tab3 lists; a tap opens the row's launch URL.
 */
public class Home_Tab3_RecycleviewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private Context context;

    public Home_Tab3_RecycleviewAdapter(Context context){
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
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_home_tab3_recycle_adapter, null);
        return new RecyclerViewHolders(layout);
    }

    /**
     * Set the content of each widget
     * RecyclerView The place to display each entry data
     * @param holder             ViewHolder
     * @param position           RecycleView The serial number of the data
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, final int position) {


        Random ran = new Random();
        // A new Random is made per bind, so a row shows different numbers each time it is rebound.
        // The draw is 0 to 19 with 0 skipped, giving "1M" to "19M"; on 0 the view keeps its old
        // text.
        int app_size = ran.nextInt(20);
        if (app_size!=0){
            holder.app_size.setText(String.valueOf(app_size)+"M");
        }

        int myRandomRate = ran.nextInt(5);
        int myRandomTenth = ran.nextInt(9);

        // Shown only for 3 or 4, with a tenth of 0 to 8, for example " 3.0 | ". Any other draw
        // leaves the previous text.
        if (myRandomRate!=0 && myRandomRate!=1 && myRandomRate!=2){
            holder.rate.setText(" "+String.valueOf(myRandomRate)+"."+myRandomTenth+" | ");
        }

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
                // context must be an Activity, since no new-task flag is set. A URL that no app
                // can open throws ActivityNotFoundException.
                context.startActivity(it);

            }
        });

    }

    /**
     * The number of rows shown
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Fixed at six, so every tab3 list needs entries for positions 0 to 5.
        return 6;
    }

}
