package com.lanvenex.adapter;

import android.content.Context;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;

/**
 * Rows of the ExitActivity game_tab1 lists; a tap opens the launch URL.
 */
public class Game_Tab1_RecycleviewAdapter extends Home_Tab1_RecycleviewAdapter {

    public Game_Tab1_RecycleviewAdapter(Context context) {
        super(context, ExitActivity.game_tab1_appname, ExitActivity.game_tab1_iconlink, ExitActivity.game_tab1_launchurl,
                3, R.layout.lib_home_tab2_recycle_adapter);
    }
}
