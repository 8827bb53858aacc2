package com.lanvenex.adapter;

import android.content.Context;

/**
 * No "top" value fills an apps list, so the Apps tab shows the ExitActivity home_tab2 rows.
 */
public class App_Tab1_RecycleviewAdapter extends Home_Tab2_RecycleviewAdapter {

    public App_Tab1_RecycleviewAdapter(Context context) {
        super(context);
    }
}
