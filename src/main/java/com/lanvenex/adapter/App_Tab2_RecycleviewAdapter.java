package com.lanvenex.adapter;

import android.content.Context;

/**
 * No "top" value fills an apps list, so the Apps tab shows the ExitActivity home_tab3 rows.
 */
public class App_Tab2_RecycleviewAdapter extends Home_Tab3_RecycleviewAdapter {

    public App_Tab2_RecycleviewAdapter(Context context) {
        super(context);
    }
}
