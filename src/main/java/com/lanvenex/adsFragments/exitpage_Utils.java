package com.lanvenex.adsFragments;

import android.content.Context;

import com.lanvenex.Utils;

public class exitpage_Utils {

    public static int lock;
    /** The push registration id, once one is stored. */
    public static String GCM_ID;

    public static boolean checkInternet(Context context) {
        return Utils.isNetworkAvailable(context);
    }
}
