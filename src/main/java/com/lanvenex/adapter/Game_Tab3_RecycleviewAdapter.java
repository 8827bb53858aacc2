package com.lanvenex.adapter;

import android.content.Context;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;

/**
 * Rows of the ExitActivity game_tab3 lists; a tap opens the launch URL.
 */
public class Game_Tab3_RecycleviewAdapter extends Home_Tab1_RecycleviewAdapter {

    public Game_Tab3_RecycleviewAdapter(Context context) {
        super(context, ExitActivity.game_tab3_appname, ExitActivity.game_tab3_iconlink, ExitActivity.game_tab3_launchurl,
                6, R.layout.lib_home_tab4_recycle_adapter);
    }
}
