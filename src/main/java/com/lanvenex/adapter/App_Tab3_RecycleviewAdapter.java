package com.lanvenex.adapter;

import android.content.Context;

/**
 * No "top" value fills an apps list, so the Apps tab shows the ExitActivity all_* rows.
 */
public class App_Tab3_RecycleviewAdapter extends More_Tab2_RecycleviewAdapter {

    public App_Tab3_RecycleviewAdapter(Context context) {
        super(context);
    }
}
