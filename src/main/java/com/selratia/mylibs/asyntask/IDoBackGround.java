package com.selratia.mylibs.asyntask;

/** Work for cutepic_BaseAppCompat.doBackGround: onDoBackGround off the UI thread, then onCompleted on it. */
public interface IDoBackGround {
    void onDoBackGround(boolean isSucceed);

    void onCompleted();
}
