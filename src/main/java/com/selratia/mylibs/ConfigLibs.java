/*
 * Holds the screen width in pixels and the store link prefix.
 */
package com.selratia.mylibs;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ConfigLibs {

    public static int SCREENWIDTH;
    /** The store link that a package name follows. */
    public static String linkApp = "https://play.google.com/store/apps/details?id=";

    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // SCREENWIDTH stays 0 until init runs, so readers must call init first.
        SCREENWIDTH = metrics.widthPixels;
    }
}
