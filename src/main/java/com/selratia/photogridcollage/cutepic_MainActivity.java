/*
 * Runs the app's home screen, which opens the scrapbook gallery, the collage gallery or the album,
 * and shows ads. onCreate requests location, camera and storage permissions, wires the buttons,
 * and shows a banner. The stored "ad_publisher" preference chooses whether the banner and
 * interstitial use AdMob or Facebook. A button tap first records its destination in numCheckAds,
 * then shows the loaded interstitial if there is one; otherwise it navigates at once. When the ad
 * is dismissed, navigateClassAds reads numCheckAds, opens that destination and loads a fresh
 * interstitial. Back press shows either a built-in exit dialog or ExitActivity, depending on
 * connectivity and a preference.
 */
package com.selratia.photogridcollage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.Utils;
import com.lanvenex.adsFragments.exitpage_Utils;
import com.lanvenex.mylibrary.ExitActivity;
import com.selratia.mylibs.ConfigLibs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;

public class cutepic_MainActivity extends cutepic_BaseAppCompat implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * This request code links requestPermission to the switch in onRequestPermissionsResult, and
     * the rationale retry reuses it so its result lands in the same branch.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * This is the Intent extra key under which pic_startGalleryActivity passes the scrapbook flag
     * to the gallery screen.
     */
    public static String IS_SCRAPBOOK = "scrap_book";
    private static final String TAG = "MainActivity";

    //Facebook
    private InterstitialAd interstitialAd;
    //Admob--------------------------------------------------------------------------------------------------------
    private com.google.android.gms.ads.InterstitialAd interstitialAd_ad;

    /**
     * Returns true only when both location and camera are granted. Storage is not part of this
     * check; pic_startGalleryActivity tests it separately before opening the gallery.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for three permissions in one request. The result array follows this order, so
     * onRequestPermissionsResult reads index 0 as location and index 1 as camera.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * The Cancel button has a null listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    /**
     * If location or camera was denied and the system says a rationale is due, this explains the
     * need and re-requests only those two on OK. An empty grantResults array, which happens when
     * the request is interrupted, skips all handling. The storage result at index 2 is never read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!locationAccepted || !cameraAccepted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When this returns false, for example after the user chose not to be
                            // asked again, nothing more happens and the denial stands.
                            if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The activity's own requestPermissions exists only
                                                // from API 23, so the version is checked again
                                                // inside the callback.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{
                                                            ACCESS_FINE_LOCATION, CAMERA}, PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Triggers the system request only when location or camera is missing; it is called from
     * onCreate.
     */
    void permision() {
        if (!checkPermission()) {
            requestPermission();
        }
    }

    /**
     * This is the privacy-policy link; onCreate underlines it and routes taps to Myprivacy.
     */
    TextView myprivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ConfigLibs.init runs ahead of the base class's onCreate; keep that order.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);

        permision();

        setContentView(R.layout.cutepic_activity_main);
        myprivacy = findViewById(R.id.privacy);
        // OR-ing adds the underline while keeping whatever paint flags the TextView already had.
        myprivacy.setPaintFlags(myprivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        myprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Myprivacy();
            }
        });
        // Runs after setContentView because findViewById needs the inflated layout.
        initView();

        //Admob
        MobileAds.initialize(this, AppDataLoaded.prefs_Ad.getString("admob_app_id", ""));

        // The banner container is shown only after an ad loads and is hidden on failure or when
        // offline, so no empty strip stays on screen.
        final RelativeLayout adContainer = findViewById(R.id.rel_impression_add1);
        // When offline, no banner view is created at all; the container is only hidden.
        if (Utils.isNetworkAvailable(cutepic_MainActivity.this)) {
            // Both sides are lowercased, so "AdMob" or "ADMOB" selects AdMob. Any other value,
            // including a missing key, falls through to the Facebook branch.
            if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals(
                    "admob".toLowerCase())) {
                //Admob
                AdView adView1 = new AdView(cutepic_MainActivity.this);
                adView1.setAdSize(AdSize.BANNER);
                adView1.setAdUnitId(AppDataLoaded.prefs_Ad.getString("admob_banner", ""));

                // Create an ad request. Check logcat output for the hashed device ID to
                // get test ads on a physical device. e.g.
                // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

                adView1.loadAd(adRequest);
                adView1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The visibility checks make repeated load or failure callbacks harmless,
                        // because each only flips the container when it is in the opposite state.
                        if (adContainer.getVisibility() == View.GONE) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (adContainer.getVisibility() == View.VISIBLE) {
                            adContainer.setVisibility(View.GONE);
                        }
                    }
                });
                adContainer.addView(adView1);
            } else {
                //Facebook

                final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                com.facebook.ads.AdView adView;
                if (isTablet) {
                    adView = new com.facebook.ads.AdView(cutepic_MainActivity.this, AppDataLoaded.prefs_Ad.getString("facebook_banner", ""),
                            com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                } else {
                    adView = new com.facebook.ads.AdView(cutepic_MainActivity.this, AppDataLoaded.prefs_Ad.getString("facebook_banner", ""),
                            com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                }
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        if (adContainer.getVisibility() == View.VISIBLE) {
                            adContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (adContainer.getVisibility() == View.GONE) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // The Facebook banner is attached to the container before loadAd starts, so a
                // successful load can appear in place right away.
                adContainer.addView(adView);
                adView.loadAd();

            }

        } else {
            if (adContainer.getVisibility() == View.VISIBLE) {
                adContainer.setVisibility(View.GONE);
            }
        }

        //Interstitial Ad
        showInterstitialAds();
    }

    /**
     * Opens the privacy-policy URL stored in the ad preferences with any app that handles
     * ACTION_VIEW. When offline it only shows a toast. Exceptions, such as no app being able to
     * open the URI, are printed and swallowed.
     */
    public void Myprivacy() {
        try {
            if (exitpage_Utils.checkInternet(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppDataLoaded.prefs_Ad.getString("privacy_policy", ""))));
            } else {
                Toast.makeText(getApplicationContext(), "Internet Connection Not Available", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The null checks let a layout variant leave out any of the four buttons without crashing.
     */
    private void initView() {
        ImageView btnScrapbook = findViewById(R.id.btnScrapbook);
        ImageView btnCollage = findViewById(R.id.btnCollage);
        ImageView btnAlbum = findViewById(R.id.btnAlbum);
        ImageView btnMore = findViewById(R.id.btnMore);


        if (btnScrapbook != null) {
            btnScrapbook.setOnClickListener(this);
        }

        if (btnCollage != null) {
            btnCollage.setOnClickListener(this);
        }

        if (btnAlbum != null) {
            btnAlbum.setOnClickListener(this);
        }

        if (btnMore != null) {
            btnMore.setOnClickListener(this);
        }
    }

    /**
     * This holds the pending destination for navigateClassAds: 0 is the scrapbook gallery, 1 is
     * the album and 2 is the collage gallery. btnMore never changes it.
     */
    private int numCheckAds = 0;

    /**
     * Each ad-gated button sets numCheckAds before showing the ad, because the dismissal callback
     * reads it to decide where to go. For example, a Collage tap sets 2, the ad shows, and on
     * close navigateClassAds opens the gallery with isScrapBook false and then loads a new
     * interstitial. If no ad is loaded, the tap navigates directly and no reload happens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnScrapbook:

                numCheckAds = 0;
                //Admob
                if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals(
                        "admob".toLowerCase())) {
                    // interstitialAd_ad is created only when showInterstitialAds took the AdMob
                    // branch. The same preference test here picks the matching object.
                    if (interstitialAd_ad.isLoaded()) {
                        interstitialAd_ad.show();
                    } else {
                        pic_startGalleryActivity(true);
                    }
                } else {
                    //Facebook
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        pic_startGalleryActivity(true);
                    }
                }

                break;
            case R.id.btnCollage:
                numCheckAds = 2;
                //Admob
                if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals(
                        "admob".toLowerCase())) {
                    if (interstitialAd_ad.isLoaded()) {
                        interstitialAd_ad.show();
                    } else {
                        pic_startGalleryActivity(false);
                    }
                } else {
                    //Facebook
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        pic_startGalleryActivity(false);
                    }
                }

                break;
            case R.id.btnAlbum:
                numCheckAds = 1;
                //Admob
                if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals(
                        "admob".toLowerCase())) {
                    if (interstitialAd_ad.isLoaded()) {
                        interstitialAd_ad.show();
                    } else {
                        startActivity(new Intent(cutepic_MainActivity.this, cutepic_MyAlbumActivity.class));
                    }
                } else {
                    //Facebook
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(cutepic_MainActivity.this, cutepic_MyAlbumActivity.class));
                    }
                }

                break;
            case R.id.btnMore:
                // The More button bypasses the interstitial entirely and leaves numCheckAds
                // unchanged.
                nextApplicationOther();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On API 23 and above, a missing storage permission triggers requestStorePermission and
     * returns without opening the gallery. The user reaches the gallery on a later tap once access
     * is granted.
     */
    @SuppressLint("WrongConstant")
    private void pic_startGalleryActivity(boolean isScrapBook) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStorePermission();
                return;
            }
        }

        // The folder setup runs before the gallery activity is started.
        createFolderLoadData("/PHOTO_COLLAGE");
        Intent intent = new Intent(cutepic_MainActivity.this, cutepic_GalleryActivity.class);
        // The flag is true when the Scrapbook button led here and false when Collage did, whether
        // directly or through navigateClassAds.
        intent.putExtra(IS_SCRAPBOOK, isScrapBook);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                // Shares a link built from the app name and this package name through the
                // inherited helper.
                shareTextLink(getResources().getString(R.string.app_name), getPackageName());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // The static flag is set on every back press, before deciding which exit UI follows.
        ExitActivity.splash_or_not = 1;
        if (exitpage_Utils.checkInternet(getApplication())) {
            // Only the exact string "0" selects the built-in dialog; any other stored value,
            // including a missing one, opens ExitActivity. When offline, the built-in dialog is
            // always used.
            if (AppDataLoaded.prefs_Ad.getString("exit_page", "").equals("0")) {
                //Default
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Exit App")
                        .setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setIcon(R.drawable.appicon)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // moveTaskToBack(true) sends the whole task to the background
                                // instead of finishing this activity, so returning to the app
                                // shows this screen again.
                                moveTaskToBack(true);
                            }
                        }).setNegativeButton("No", null).show();

            } else {
                startActivity(new Intent(this, ExitActivity.class));
            }

        } else {
            //No Internet
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Exit App")
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setIcon(R.drawable.appicon)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            moveTaskToBack(true);
                        }
                    }).setNegativeButton("No", null).show();
        }
    }

//Show Ads Start--------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //Interstitial Ads
    private void showInterstitialAds() {
        // Each call builds a brand-new interstitial object for the selected publisher and replaces
        // the previous one. It runs from onCreate and again after every dismissal, so a fresh ad
        // is fetched after each one shown.
        if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals(
                "admob".toLowerCase())) {
            //Admob
            try {
                // The test-device ID comes from a string resource, unlike the banner request,
                // which has it inline.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.devise_test_id)).build();
                interstitialAd_ad = new com.google.android.gms.ads.InterstitialAd(cutepic_MainActivity.this);
                interstitialAd_ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Closing the ad is the only AdMob path that continues to the destination
                        // recorded in numCheckAds.
                        navigateClassAds();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }
                });
                interstitialAd_ad.setAdUnitId(AppDataLoaded.prefs_Ad.getString("admob_intrestial", ""));
                // With an empty unit ID no load is started, so isLoaded stays false and button
                // taps navigate directly.
                if (!interstitialAd_ad.getAdUnitId().equals("")) {
                    interstitialAd_ad.loadAd(adRequest);
                }
            } catch (Exception e) {
                // A failure here is only printed; taps then depend on whatever state the
                // interstitial object was left in.
                e.printStackTrace();
            }


        } else {
            //Facebook
            try {
                interstitialAd = new InterstitialAd(cutepic_MainActivity.this, AppDataLoaded.prefs_Ad.getString("facebook_interstitial", ""));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e("msg", "FB - Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e("msg", "FB - Interstitial ad dismissed.");
                        // As in the AdMob listener, dismissal is what carries the user on to the
                        // recorded destination.
                        navigateClassAds();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("msg", "FB - Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d("msg", "FB - Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d("msg", "FB - Interstitial ad impression logged!");
                    }
                });

                // Loading starts immediately, so the ad is usually ready by the time a button is
                // tapped.
                interstitialAd.loadAd();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only from the interstitial dismissal callbacks. The three ifs are independent, but
     * numCheckAds holds one value, so at most one destination opens.
     */
    public void navigateClassAds() {
        if (numCheckAds == 0) {
            pic_startGalleryActivity(true);
        }
        if (numCheckAds == 1) {
            startActivity(new Intent(cutepic_MainActivity.this, cutepic_MyAlbumActivity.class));
        }
        if (numCheckAds == 2) {
            pic_startGalleryActivity(false);
        }

        // A shown interstitial cannot be shown again, so a new one is built and loaded for the
        // next tap.
        showInterstitialAds();
    }
}
