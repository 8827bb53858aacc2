/*
 * Splash screen that records a launch in AppDataLoaded's ad preferences, requests fresh ad data
 * when online, and tries to show an AdMob or Facebook interstitial before opening
 * cutepic_MainActivity. It moves on in one of three ways: the interstitial closes, the
 * interstitial fails (both through navigateClassAds), or a 5000 ms Timer fallback fires
 * (WaitTimerTask, then startMainActivity); a loaded ad cancels that fallback. onPause and onResume
 * share the waitTimer and interstitialCanceled fields to stop and restart it. Every route starts
 * cutepic_MainActivity and finishes the splash.
 */
package com.selratia.photogridcollage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.adsFragments.exitpage_Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.Timer;
import java.util.TimerTask;

public class cutepic_SplashScreenActivity extends Activity {

    private Timer waitTimer;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd_ad;
    /**
     * Set by onPause and by the timer task and never cleared, so once the splash has paused, every
     * later resume schedules a fresh fallback.
     */
    private boolean interstitialCanceled = false;

    /**
     * Fully qualified name of cutepic_MainActivity, stored under "main_class" in the ad
     * preferences.
     */
    private String start_activity = "com.selratia.photogridcollage.cutepic_MainActivity";
    private int launchCount;
    private int cnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutepic_activity_splash_screen);

        exitpage_Utils.lock = 0;

        // The counter is read with default 0, so the first launch stores 1 and the tenth stores
        // 10.
        launchCount = AppDataLoaded.prefs_Ad.getInt("send_notyification", 0);
        launchCount = launchCount + 1;
        Log.w("srksrk", "" + launchCount);
        AppDataLoaded.editor_Ad.putInt("send_notyification", launchCount);

        AppDataLoaded.editor_Ad.putString("virsioncode", String.valueOf(2));

        AppDataLoaded.editor_Ad.putString("splash_not", "splash");
        AppDataLoaded.editor_Ad.putInt("videoloaded", 0);
        AppDataLoaded.editor_Ad.putString("main_class", start_activity);
        // commit writes the five edits synchronously, so they are stored before the ad work below
        // starts.
        AppDataLoaded.editor_Ad.commit();
        AppDataLoaded.editor_Ad.apply();


        // Without a connection nothing is fetched, and showInterstitialAds works from the values
        // already in prefs_Ad.
        if (exitpage_Utils.checkInternet(getApplicationContext())) {
            AppDataLoaded.getAdData(AppDataLoaded.serverUrl("https://adserver.example/android/api/packageName"), this);
        }

        showInterstitialAds();
        //Create a new timer to wait 5 seconds before starting the main activity
        //in case we do not hear back from the ad network
        waitTimer = new Timer();
        // Fallback after 5000 ms. It is cancelled when an interstitial loads and whenever the
        // splash pauses, and starts again when the splash resumes.
        waitTimer.schedule(new WaitTimerTask(), 5000);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the splash, and onPause then cancels the fallback timer.
        flg = true;
        super.onBackPressed();
    }

    //Pausing stops the fallback timer
    @Override
    public void onPause() {
        // A cancelled Timer cannot be rescheduled, so onResume creates a new one.
        waitTimer.cancel();
        interstitialCanceled = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by onPause: the fallback was cancelled, so it starts again.
        if (interstitialCanceled) {
            waitTimer = new Timer();
            waitTimer.schedule(new WaitTimerTask(), 5000);
        }
    }

    //Helper method to start the Main activity
    private void startMainActivity() {
        // The exit_page branches and the offline branch all start the same cutepic_MainActivity;
        // finish removes the splash so back cannot return to it.
        if (exitpage_Utils.checkInternet(getApplication())) {
            if (AppDataLoaded.prefs_Ad.getString("exit_page", "").equals("0")) {
                startActivity(new Intent(this, cutepic_MainActivity.class));
            } else {
                startActivity(new Intent(this, cutepic_MainActivity.class));
            }
        } else {
            startActivity(new Intent(this, cutepic_MainActivity.class));
        }
        finish();
    }

    boolean flg;
    private int numCheckAds;

    //Helper method to show an interstitial
    private void showInterstitialAds() {
        // AdMob is used when the stored publisher is "admob" in any letter case; every other
        // value, an empty one included, uses Facebook.
        if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals("admob".toLowerCase())) {
                try {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(getResources().getString(R.string.devise_test_id)).build();
                    interstitialAd_ad = new com.google.android.gms.ads.InterstitialAd(this);
                    interstitialAd_ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // A loaded ad cancels the fallback so the timer cannot open the main
                            // activity underneath the interstitial; navigation then waits for
                            // onAdClosed.
                            waitTimer.cancel();
                            if (interstitialAd_ad.isLoaded()) {
                                interstitialAd_ad.show();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            navigateClassAds();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // A failed load moves on at once instead of waiting out the 5000 ms
                            // fallback.
                            navigateClassAds();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }
                    });
                    interstitialAd_ad.setAdUnitId(AppDataLoaded.prefs_Ad.getString("admob_intrestial", ""));
                    // With an empty unit id no load is requested and no listener fires, so only
                    // the fallback timer moves the splash on.
                    if (interstitialAd_ad.getAdUnitId().equals("")) {
                    } else {
                        interstitialAd_ad.loadAd(adRequest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
            try {
                //Create the interstitial
                interstitialAd = new InterstitialAd(this, AppDataLoaded.prefs_Ad.getString("facebook_interstitial", ""));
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

                        // Dismissing the ad is the normal way out of the splash on this path.
                        navigateClassAds();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("msg", "FB - Interstitial ad failed to load: " + adError.getErrorMessage());
                        navigateClassAds();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                        Log.d("msg", "FB - Interstitial ad is loaded and ready to be displayed!");
                        // As on the AdMob path, the fallback is cancelled before showing;
                        // dismissal or an error then leads to navigateClassAds.
                        waitTimer.cancel();
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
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

                //Load the interstitial; it is shown once loaded
                interstitialAd.loadAd();
            } catch (Exception e) {
                // A failure while building or loading leaves the fallback timer as the only way
                // forward.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens cutepic_MainActivity whatever exit_page holds, and finishes the splash as
     * startMainActivity does.
     */
    public void navigateClassAds() {
        if (AppDataLoaded.prefs_Ad.getString("exit_page", "").equals("0")) {
            startActivity(new Intent(this, cutepic_MainActivity.class));
        } else {
            startActivity(new Intent(this, cutepic_MainActivity.class));
        }
        finish();
    }

    //Fallback that opens the main activity if no ad arrives in time
    class WaitTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so startMainActivity is posted to
            // the UI thread with runOnUiThread.
            interstitialCanceled = true;
            runOnUiThread(new StartMainRunnable());
        }

        //Create runnable for posting
        class StartMainRunnable implements Runnable {
            public void run() {
                startMainActivity();
            }
        }
    }

}
