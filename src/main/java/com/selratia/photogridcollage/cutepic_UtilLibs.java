package com.selratia.photogridcollage;

import android.graphics.Bitmap;

public class cutepic_UtilLibs {

    /** The bitmap scaled to newWidth x newHeight. */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
