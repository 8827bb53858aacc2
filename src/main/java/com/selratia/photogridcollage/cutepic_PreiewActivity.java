/*
 * Shows a finished image full screen, with a banner ad and buttons to share it. onCreate picks an
 * AdMob or Facebook banner from the values in AppDataLoaded.prefs_Ad. pic_loadContent then copies
 * the launching intent's "uri_main" extra into the path field. The share handlers and both
 * background callbacks all read that same path. Instagram and Facebook sharing run through
 * doBackGround behind a loading indicator that each callback's onCompleted dismisses, and back
 * always leads to cutepic_MainActivity.
 */
package com.selratia.photogridcollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.Utils;
import com.selratia.mylibs.ConfigLibs;
import com.selratia.mylibs.asyntask.IDoBackGround;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class cutepic_PreiewActivity extends cutepic_BaseAppCompat implements View.OnClickListener {
    public void Myprivacy() {

    }

    private String path = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ConfigLibs.init runs ahead of super.onCreate; pic_loadContent later reads
        // ConfigLibs.SCREENWIDTH and the share handlers read ConfigLibs.linkApp.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        // Android requires the title feature to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cutepic_activity_prewiew);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // DISPLAY_SHOW_CUSTOM replaces the default display options; the up arrow gets a
            // chevron icon and is handled as android.R.id.home in onOptionsItemSelected.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_50dp);
        }
        toolbar.setTitle(getResources().getString(R.string.strFlow));

        MobileAds.initialize(this,AppDataLoaded.prefs_Ad.getString("admob_app_id",""));

        final RelativeLayout adContainer = findViewById(R.id.rel_impression_add1);
        // With no network no banner is built and the container is hidden.
        if(Utils.isNetworkAvailable(this)){
            // Only the stored value is lowercased in effect, so "AdMob" or "ADMOB" selects AdMob;
            // any other value, an empty one included, falls to the Facebook banner.
            if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals("admob".toLowerCase())) {
                final com.google.android.gms.ads.AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AppDataLoaded.prefs_Ad.getString("admob_banner",""));
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = builder.build();
                adView.loadAd(request);
                // The listener shows the container on load and sets it to GONE on failure, so no
                // empty strip is left on screen.
                adView.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if(adContainer.getVisibility() == View.GONE) adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if(adContainer.getVisibility() == View.VISIBLE) adContainer.setVisibility(View.GONE);
                    }
                });
                adContainer.addView(adView);
            }else{
                    // Facebook banner of fixed 50dp height, using the "facebook_banner" unit id;
                    // it is added to the container before loadAd is called.
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                            AppDataLoaded.prefs_Ad.getString("facebook_banner",""),
                            com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adView.setAdListener(new com.facebook.ads.AdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if(adContainer.getVisibility() == View.VISIBLE) adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if(adContainer.getVisibility() == View.GONE) adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    adContainer.addView(adView);
                    adView.loadAd();
            }
        }else{
            if(adContainer.getVisibility() == View.VISIBLE) adContainer.setVisibility(View.GONE);
        }

        pic_loadContent();

        ImageView btnShareInsta = findViewById(R.id.btnShareInsta);
        // A button missing from the layout is skipped rather than dereferenced.
        if(btnShareInsta != null) btnShareInsta.setOnClickListener(this);

        ImageView btnShareFace = findViewById(R.id.btnShareFace);
        if(btnShareFace != null) btnShareFace.setOnClickListener(this);

        ImageView btnShare = findViewById(R.id.btnShare);
        if(btnShare != null) btnShare.setOnClickListener(this);
    }

    /**
     * If the file doesn't exist the view keeps whatever the layout gave it; if decoding returns
     * null the app icon is shown instead.
     */
    private void pic_loadContent(){
        ImageView imPreview = findViewById(R.id.imPreview);
        Intent intent = getIntent();
        if(intent != null) path = intent.getStringExtra("uri_main");
        File imgFile = new File(path);
        if(imgFile.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if(myBitmap != null){
                // wid is the screen width minus the bitmap width. Example: SCREENWIDTH 1080 and a
                // 400 wide, 300 high bitmap give wid 680; 400 < 680, so the resize gets 980
                // (300+680) and 1080 (400+680), making the width argument equal SCREENWIDTH. A 600
                // wide bitmap gives wid 480 and is left unchanged.
                int wid = ConfigLibs.SCREENWIDTH - myBitmap.getWidth();
                if (myBitmap.getWidth() < wid) {
                    myBitmap = cutepic_UtilLibs.getResizedBitmap(myBitmap, (myBitmap.getHeight() + wid), (myBitmap.getWidth() + wid));
                }
                imPreview.setImageBitmap(myBitmap);
            }else{
                imPreview.setImageResource(R.drawable.appicon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Instagram and Facebook sharing show the loading indicator and go through doBackGround,
        // while the general share calls shareImageAndText directly with the path and a link built
        // from ConfigLibs.linkApp plus the package name.
        switch(v.getId()){
            case R.id.btnShareInsta:
                showLoading();
                doBackGround(new InstaShareCallback());
                break;
            case R.id.btnShareFace:
                showLoading();
                doBackGround(new FaceShareCallback());
                break;
            case R.id.btnShare:
                shareImageAndText(path, getPackageName(), ConfigLibs.linkApp + getPackageName());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                // The menu share sends only the app name and package name, without the image.
                shareTextLink(getResources().getString(R.string.app_name), getPackageName());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishing and then starting cutepic_MainActivity means back never returns to the screen
        // that opened this preview.
        finish();
        startActivity(new Intent(this, cutepic_MainActivity.class));
    }

    /**
     * onDoBackGround shares path with the app link and ignores isSucceed; onCompleted dismisses
     * the indicator that onClick showed.
     */
    class InstaShareCallback implements IDoBackGround{

        @Override
        public void onDoBackGround(boolean isSucceed) {
            sentToInstaShare(path, ConfigLibs.linkApp + getPackageName() );
        }

        @Override
        public void onCompleted() {
            dismissLoading();
        }
    }
    /**
     * Works like InstaShareCallback but shares through sentToFaceShare.
     */
    class FaceShareCallback implements IDoBackGround{

        @Override
        public void onDoBackGround(boolean isSucceed) {
            sentToFaceShare(path, ConfigLibs.linkApp + getPackageName() );
        }

        @Override
        public void onCompleted() {
            dismissLoading();
        }
    }
}
