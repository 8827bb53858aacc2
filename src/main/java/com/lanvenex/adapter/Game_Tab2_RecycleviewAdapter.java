package com.lanvenex.adapter;

import android.content.Context;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;

/**
 * Grid cells of the ExitActivity game_tab2 lists; a tap opens the launch URL.
 */
public class Game_Tab2_RecycleviewAdapter extends Home_Tab1_RecycleviewAdapter {

    public Game_Tab2_RecycleviewAdapter(Context context) {
        super(context, ExitActivity.game_tab2_appname, ExitActivity.game_tab2_iconlink, ExitActivity.game_tab2_launchurl,
                3, R.layout.lib_home_tab3_recycle_adapter);
    }
}
