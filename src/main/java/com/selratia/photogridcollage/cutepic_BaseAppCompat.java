package com.selratia.photogridcollage;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.selratia.mylibs.ConfigLibs;
import com.selratia.mylibs.asyntask.IDoBackGround;

import java.io.File;

/**
 * Sharing, the loading dialog, background work, the output folder and the store links that the
 * app's screens share.
 */
public class cutepic_BaseAppCompat extends AppCompatActivity {

    private static final int STORE_PERMISSION_CODE = 201;
    private ProgressDialog loading;

    /** Shares the app's name and store link as text. */
    public void shareTextLink(String appName, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, appName + "\n" + ConfigLibs.linkApp + packageName);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /** Offers the image at path with the link to any app that takes it. */
    public void shareImageAndText(String path, String packageName, String link) {
        startActivity(Intent.createChooser(imageIntent(path, link), "Share via"));
    }

    public void sentToInstaShare(String path, String link) {
        sendToApp("com.instagram.android", path, link);
    }

    public void sentToFaceShare(String path, String link) {
        sendToApp("com.facebook.katana", path, link);
    }

    /** Hands the image and link to one app; a toast says so when that app is missing. */
    private void sendToApp(String app, String path, String link) {
        final Intent intent = imageIntent(path, link).setPackage(app);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "The app is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private Intent imageIntent(String path, String link) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share.putExtra(Intent.EXTRA_TEXT, link);
        return share;
    }

    public void showLoading() {
        loading = ProgressDialog.show(this, null, "Loading...", true);
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Runs onDoBackGround off the UI thread, then onCompleted on it. */
    public void doBackGround(final IDoBackGround callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onDoBackGround(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted();
                    }
                });
            }
        }).start();
    }

    /** Creates strFolder + folder on external storage if needed and returns its path. */
    public String createFolderLoadData(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.strFolder) + folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void requestStorePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORE_PERMISSION_CODE);
    }

    /** Opens the store's page of the publisher's other apps. */
    public void nextApplicationOther() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Selratia")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No app can open the store", Toast.LENGTH_SHORT).show();
        }
    }
}
