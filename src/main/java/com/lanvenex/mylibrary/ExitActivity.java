/*
 * Runs a start-and-exit screen that fills three tabs of app and game listings from a JSON
 * catalogue, then sends the user on to the class named in stored preferences, showing an
 * interstitial ad first when one is loaded. At creation, with a connection, getAdData posts the
 * package name and version code and parses the reply, while a 7 second timer falls back to the
 * cached reply file or the bundled asset through getAdDataOffline; without a connection it takes
 * that offline path directly. Both parsers sort entries into static parallel lists by their "top"
 * value, padShortLists then tops up short lists, and the tab pager is built from them. The start
 * button, the back-press exit panel and the ad close callbacks all end by starting that class,
 * directly or through navigateClassAds. A Firebase receiver, registered only between onResume and
 * onPause, handles token and push broadcasts.
 */
package com.lanvenex.mylibrary;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvenex.AppDataLoaded;
import com.lanvenex.adsFragments.exitpage_Utils;
import com.lanvenex.firebase.MyFirebaseMessagingService;
import com.lanvenex.fragment.AppsTab;
import com.lanvenex.fragment.GameTab;
import com.lanvenex.fragment.HomeTab;
import com.lanvenex.voly_data.MySingleton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class ExitActivity extends AppCompatActivity {
    /**
     * Google interstitial. showInterstitialAds creates it only when the "ad_publisher" preference
     * equals "admob" ignoring case, which is the same test every show site uses to pick this field
     * over interstitialAd.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd_ad;
    /**
     * Facebook interstitial, created for every other "ad_publisher" value. The show sites choose
     * it under the same preference test, so the field they touch is the one showInterstitialAds
     * built, as long as the preference is unchanged in between.
     */
    private InterstitialAd interstitialAd;

    /**
     * Assigned only when a parser gets as far as building the tabs, and null until then.
     */
    public ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Activity opened when the user leaves through start, the exit panel's home button or a
     * dismissed ad. onCreate resolves it with Class.forName from the "main_class" preference, and
     * it stays null when that name does not resolve.
     */
    private Class<?> mainClass;

    /**
     * Parallel lists for "top" value "1": the name, icon link and launch link at one index
     * describe one entry. The parsers always add to all three together, so their sizes match.
     * Being static, they outlive this activity and are shared across the process, and clearLists
     * empties them before each load.
     */
    public static ArrayList<String> home_tab1_appname = new ArrayList<>();
    public static ArrayList<String> home_tab1_iconlink = new ArrayList<>();
    public static ArrayList<String> home_tab1_launchurl = new ArrayList<>();

    /**
     * Entries whose "top" is "0"; same three-list layout as home tab 1, and padShortLists does not
     * top these up.
     */
    public static ArrayList<String> home_other_appname = new ArrayList<>();
    public static ArrayList<String> home_other_iconlink = new ArrayList<>();
    public static ArrayList<String> home_other_launchurl = new ArrayList<>();

    /**
     * Entries whose "top" is "2".
     */
    public static ArrayList<String> home_tab2_appname = new ArrayList<>();
    public static ArrayList<String> home_tab2_iconlink = new ArrayList<>();
    public static ArrayList<String> home_tab2_launchurl = new ArrayList<>();

    /**
     * Entries whose "top" is "3".
     */
    public static ArrayList<String> home_tab3_appname = new ArrayList<>();
    public static ArrayList<String> home_tab3_iconlink = new ArrayList<>();
    public static ArrayList<String> home_tab3_launchurl = new ArrayList<>();

    /**
     * Banner link of every content entry, at the same index as all_appname.
     */
    public static ArrayList<String> all_bannerlink = new ArrayList<>();

    /**
     * Every content entry goes into the all_* lists in arrival order, whatever its "top" value.
     * padShortLists pads short tab lists from these lists by fixed index.
     */
    public static ArrayList<String> all_appname = new ArrayList<>();
    public static ArrayList<String> all_iconlink = new ArrayList<>();
    public static ArrayList<String> all_launchurl = new ArrayList<>();

    /**
     * Entries whose "top" is "5".
     */
    public static ArrayList<String> game_tab1_appname = new ArrayList<>();
    public static ArrayList<String> game_tab1_iconlink = new ArrayList<>();
    public static ArrayList<String> game_tab1_launchurl = new ArrayList<>();

    /**
     * Entries whose "top" is "6".
     */
    public static ArrayList<String> game_tab2_appname = new ArrayList<>();
    public static ArrayList<String> game_tab2_iconlink = new ArrayList<>();
    public static ArrayList<String> game_tab2_launchurl = new ArrayList<>();

    /**
     * Entries whose "top" is "7".
     */
    public static ArrayList<String> game_tab3_appname = new ArrayList<>();
    public static ArrayList<String> game_tab3_iconlink = new ArrayList<>();
    public static ArrayList<String> game_tab3_launchurl = new ArrayList<>();

    /**
     * Holds the "top" value of the entry parsed last; each loop iteration overwrites it before
     * choosing the target lists.
     */
    public static String app_dept;
    private int cnt;
    /**
     * packagename comes from the application context and virsioncode from the "virsioncode"
     * preference; getAdData sends both as POST form fields.
     */
    private String packagename,virsioncode;

    private SharedPreferences permissionStatus;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored.
     */
    private final static int PERMISSION_REQUEST_CODE = 200;
    /**
     * Records which button led to the ad: 0 is start without the privacy dialog, 1 is start after
     * pressing Continue, and 2 is the exit panel's home button. navigateClassAds reads it when an
     * ad closes.
     */
    private int numCheckAds;
    /**
     * Stays 0 until either the server response or the 7 second fallback takes charge of building
     * the tabs. Whichever sets it to 1 first does the parsing, and the other then skips it.
     */
    private int dataloaded = 0;
    /**
     * Static toggle flipped on each onCreate: 0 becomes 1 and shows topPanel1, while 1 becomes 0
     * and shows topPanel2. While it is 1, back press only shows a toast, and the start paths reset
     * it to 0. Starting from the default 0, the first creation in a process sets it to 1.
     */
    public static int splash_or_not;

    //this is for onbackpress
    private View dialog_view;
    /**
     * 1 while the exit panel dialog_view is showing; onBackPressed flips it and the panel's "no"
     * button resets it to 0.
     */
    private int hide;
    /**
     * Last text readOfflineFile produced. A failed read returns it unchanged, so the caller gets
     * the previous result rather than partial text.
     */
    private String string_loadoffline;
    /**
     * Privacy dialog built in onCreate; onDestroy dismisses it if it is still showing when the
     * activity goes away.
     */
    private Dialog dialog;
    private TextView start_ss;
    /**
     * Frame animation on imageView, shown while the catalogue loads; the parsers hide imageView as
     * soon as they start.
     */
    private AnimationDrawable loadingAnimation;
    private ImageView imageView;

    //for firebase
    private BroadcastReceiver mRegistrationBroadcastReceiver;


    /**
     * Builds a pager adapter holding GameTab, HomeTab and AppsTab at positions 0, 1 and 2, the
     * order that the tab custom views and indicator images assume. Each isAdded check is made on a
     * newly constructed fragment, which is not yet attached to any manager, so none of the returns
     * is taken and all three pages are added.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (new GameTab().isAdded()) {
            return;
        }
        adapter.addFragment(new GameTab());
        if (new HomeTab().isAdded()) {
            return;
        }
        adapter.addFragment(new HomeTab());
        if (new AppsTab().isAdded()) {
            return;
        }
        adapter.addFragment(new AppsTab());
        viewPager.setAdapter(adapter);
    }

    /**
     * Fixed list of pages for the pager. FragmentPagerAdapter calls getItem for a position only
     * when it has no fragment stored for it, and getCount bounds the positions it asks for.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends in call order, so the first fragment added becomes position 0.
         */
        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }


    /**
     * Handles video slots 1 to 4 on each start tap made while online. For a slot whose
     * videoloadedN flag is non-zero, it writes complit_video_firstN back with the value already
     * stored (0 if absent), then clears videoloadedN when that value equals day_counter. Example:
     * videoloaded2 = 1, complit_video_first2 = 3 and day_counter = 3 set videoloaded2 to 0, while
     * day_counter = 4 leaves the slot set.
     */
    void first_video_clear() {
        if (AppDataLoaded.prefs_Ad.getInt("videoloaded1", 0) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            AppDataLoaded.editor_Ad.putInt("complit_video_first1", AppDataLoaded.prefs_Ad.getInt("complit_video_first1", 0));
            AppDataLoaded.editor_Ad.commit();
            AppDataLoaded.editor_Ad.apply();
            if (AppDataLoaded.prefs_Ad.getInt("complit_video_first1", 0) == AppDataLoaded.prefs_Ad.getInt("day_counter", 0)) {
                AppDataLoaded.editor_Ad.putInt("videoloaded1", 0);
                Log.w("sbgsbg", "Data Lock");
                AppDataLoaded.editor_Ad.commit();
                AppDataLoaded.editor_Ad.apply();
            }
        }
        if (AppDataLoaded.prefs_Ad.getInt("videoloaded2", 0) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            AppDataLoaded.editor_Ad.putInt("complit_video_first2", AppDataLoaded.prefs_Ad.getInt("complit_video_first2", 0));
            AppDataLoaded.editor_Ad.commit();
            AppDataLoaded.editor_Ad.apply();
            if (AppDataLoaded.prefs_Ad.getInt("complit_video_first2", 0) == AppDataLoaded.prefs_Ad.getInt("day_counter", 0)) {
                AppDataLoaded.editor_Ad.putInt("videoloaded2", 0);
                Log.w("sbgsbg", "Data Lock");
                AppDataLoaded.editor_Ad.commit();
                AppDataLoaded.editor_Ad.apply();
            }
        }
        if (AppDataLoaded.prefs_Ad.getInt("videoloaded3", 0) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            AppDataLoaded.editor_Ad.putInt("complit_video_first3", AppDataLoaded.prefs_Ad.getInt("complit_video_first3", 0));
            AppDataLoaded.editor_Ad.commit();
            AppDataLoaded.editor_Ad.apply();
            if (AppDataLoaded.prefs_Ad.getInt("complit_video_first3", 0) == AppDataLoaded.prefs_Ad.getInt("day_counter", 0)) {
                AppDataLoaded.editor_Ad.putInt("videoloaded3", 0);
                Log.w("sbgsbg", "Data Lock");
                AppDataLoaded.editor_Ad.commit();
                AppDataLoaded.editor_Ad.apply();
            }
        }
        // Slot 4 uses the inverted test but keeps the same rule as slots 1 to 3, only without the
        // not-loaded log.
        if (AppDataLoaded.prefs_Ad.getInt("videoloaded4", 0) != 0) {
            Log.w("sbgsbg", "Loded");
            AppDataLoaded.editor_Ad.putInt("complit_video_first4", AppDataLoaded.prefs_Ad.getInt("complit_video_first4", 0));
            AppDataLoaded.editor_Ad.commit();
            AppDataLoaded.editor_Ad.apply();
            if (AppDataLoaded.prefs_Ad.getInt("complit_video_first4", 0) == AppDataLoaded.prefs_Ad.getInt("day_counter", 0)) {
                AppDataLoaded.editor_Ad.putInt("videoloaded4", 0);
                Log.w("sbgsbg", "Data Lock");
                AppDataLoaded.editor_Ad.commit();
                AppDataLoaded.editor_Ad.apply();
            }
        }
    }






    /**
     * True only when both fine location and camera are granted. Storage is requested as well but
     * not checked here, so a missing storage grant alone never triggers a new request.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for location, camera and storage in that order, which is the index order in which
     * onRequestPermissionsResult reads grantResults.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, CAMERA, READ_EXTERNAL_STORAGE,}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 0 is location and index 1 is camera, following the order
                    // requestPermission used.
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (locationAccepted && cameraAccepted) {
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Only when the system says location needs an explanation does it show
                            // the OK/Cancel message. OK asks again for the two checked
                            // permissions, and Cancel just closes. When no explanation is due, the
                            // denial is accepted without any prompt.
                            if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to both the permissions", (dialog, which) -> {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{ACCESS_FINE_LOCATION, CAMERA}, PERMISSION_REQUEST_CODE);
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
     * Cancel has no listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(ExitActivity.this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Called in onCreate and again on each start tap, so a missing permission is asked for every
     * time the user taps start.
     */
    void permision() {
        if (!checkPermission()) {
            requestPermission();
        }

    }


    //fireBase code
    private void displayFirebaseRegId() {
        // Reads the token stored under "regId" in the "ah_firebase" preferences. When it is
        // missing or empty nothing happens; otherwise it is copied into exitpage_Utils.GCM_ID and
        // the app subscribes to the "application" topic.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        if (!TextUtils.isEmpty(regId)) {

            exitpage_Utils.GCM_ID = regId;
            FirebaseMessaging.getInstance().subscribeToTopic("application");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The one receiver is registered for both actions while the activity is in front.
        // unregisterReceiver in onPause removes every filter registered for that receiver, so both
        // registrations go together.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // Visible notifications are cleared each time this screen comes back to the front.
        MyFirebaseMessagingService.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Undoes onResume's registrations, which the next resume makes again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    //firebase code end
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_main);
        // Permissions are requested before anything else, so the system prompt can appear over the
        // loading screen.
        permision();

        //firebase registration and push receiver
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A completed registration subscribes to "global", then reuses
                // displayFirebaseRegId to publish the stored token and subscribe to "application".
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                }
            }
        };

        // Also runs at start, so a token saved in an earlier session is used even when no new
        // registrationComplete broadcast arrives.
        displayFirebaseRegId();
        // Starts loading the interstitial now, giving it time to be ready before the user taps
        // start.
        showInterstitialAds();

        //onesignal init
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        packagename = getApplicationContext().getPackageName();
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        Log.w("msg350", "" + packagename);


        try {
            // Resolves the stored fully qualified class name; an empty or unknown name only prints
            // the stack trace and leaves mainClass null.
            mainClass = Class.forName(AppDataLoaded.prefs_Ad.getString("main_class", ""));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        virsioncode=AppDataLoaded.prefs_Ad.getString("virsioncode", "");

        Log.w("sbg250", AppDataLoaded.prefs_Ad.getString("splash_not12", "splash"));
        Log.w("sbg251", AppDataLoaded.prefs_Ad.getString("splash_not123", "splash"));
        Log.w("sbg251", splash_or_not + "");

        // Alternates between the two top panels on successive creations, as the splash_or_not
        // field describes.
        if (splash_or_not == 0) {
            splash_or_not = 1;
            findViewById(R.id.topPanel2).setVisibility(View.GONE);
            findViewById(R.id.topPanel1).setVisibility(View.VISIBLE);
        } else {
            splash_or_not = 0;
            findViewById(R.id.topPanel2).setVisibility(View.VISIBLE);
            findViewById(R.id.topPanel1).setVisibility(View.GONE);
        }
        dialog = new Dialog(ExitActivity.this);
        start_ss = findViewById(R.id.start_ss);
        // Starts the self-repeating blink on the start label; it keeps going until the activity is
        // destroyed.
        blink(start_ss);


        // Each tap asks again for missing permissions and updates the video counters when online.
        // It then either shows the privacy dialog or goes straight to the ad or the main class.
        findViewById(R.id.start_view).setOnClickListener(view -> {
            permision();
            if (exitpage_Utils.checkInternet(getApplicationContext())) {
                first_video_clear();
            }
            // skip_dialog stays 0 until Continue is pressed once, so the privacy dialog appears on
            // every tap until then and never afterwards.
            if (AppDataLoaded.prefs_Ad.getInt("skip_dialog", 0) == 0) {
                dialog.setContentView(R.layout.custome_dialog_privacy);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so back press and outside taps cannot close it; only Decline or
                // Continue do.
                dialog.setCancelable(false);

                TextView decline = dialog.findViewById(R.id.decline);
                TextView continue_txt = dialog.findViewById(R.id.Continue);
                CheckBox accept = dialog.findViewById(R.id.accept);

                // Checking the box saves two preference values and gives Continue its active
                // background and enabled state. Unchecking disables Continue again, restores the
                // other background and shows a toast.
                accept.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (accept.isChecked()) {
                        AppDataLoaded.editor_Ad.putString("name", "Elena");
                        AppDataLoaded.editor_Ad.putInt("idName", 12);
                        AppDataLoaded.editor_Ad.apply();
                        continue_txt.setBackgroundResource(R.drawable.round);
                        continue_txt.setTextColor(Color.parseColor("#ffffff"));
                        continue_txt.setEnabled(true);
                    } else {
                        continue_txt.setEnabled(false);
                        continue_txt.setBackgroundResource(R.drawable.round_privacy);
                        continue_txt.setTextColor(Color.parseColor("#ffffff"));
                        Toast.makeText(getApplicationContext(), "Please agree terms", Toast.LENGTH_SHORT).show();
                    }
                });
                TextView privacy_term = dialog.findViewById(R.id.privacy_term);
                String underlineText = "Read More";
                SpannableString spannableString = new SpannableString(underlineText);
                // The underline spans the whole "Read More" text, from index 0 to its length.
                spannableString.setSpan(new UnderlineSpan(), 0, underlineText.length(), 0);
                privacy_term.setText(spannableString);
                privacy_term.setOnClickListener(view1 -> {
                    // Opens the address stored under "terms_1" in a viewer. If starting the intent
                    // throws, for example when no app can handle the URI, a toast is shown
                    // instead.
                    if (exitpage_Utils.checkInternet(getApplication())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppDataLoaded.prefs_Ad.getString("terms_1", "")));
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "server buildup...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();
                    }
                });

                // Decline only closes the dialog; nothing is saved, so the next tap on start shows
                // it again.
                decline.setOnClickListener(view12 -> {
                    dialog.dismiss();
                });
                // Continue saves the flags that skip the dialog next time and sets numCheckAds to
                // 1 before the ad is tried.
                continue_txt.setOnClickListener(view13 -> {
                    dialog.dismiss();
                    splash_or_not = 0;
                    AppDataLoaded.editor_Ad.putString("exitorsplash", "exit");
                    AppDataLoaded.editor_Ad.putInt("one_time_gift", 2);
                    AppDataLoaded.editor_Ad.putInt("skip_dialog", 1);
                    AppDataLoaded.editor_Ad.putString("splash_not", "main");
                    // commit writes synchronously, so the flags are stored before another activity
                    // starts.
                    AppDataLoaded.editor_Ad.commit();
                    numCheckAds = 1;

                    // If the ad shows, its close callback later calls navigateClassAds; if it is
                    // not loaded, the main class starts at once.
                    if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals("admob".toLowerCase())) {
                        if (interstitialAd_ad.isLoaded()) {
                            interstitialAd_ad.show();
                        } else {
                            startActivity(new Intent(ExitActivity.this, mainClass));
                        }

                    } else {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(ExitActivity.this, mainClass));
                        }
                    }
                });
                dialog.show();
            } else {
                // Same sequence as Continue, except that skip_dialog is not written again and
                // numCheckAds is 0.
                splash_or_not = 0;
                AppDataLoaded.editor_Ad.putString("exitorsplash", "exit");
                AppDataLoaded.editor_Ad.putInt("one_time_gift", 2);
                AppDataLoaded.editor_Ad.putString("splash_not", "main");
                AppDataLoaded.editor_Ad.commit();
                numCheckAds = 0;


                if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd_ad.isLoaded()) {
                        interstitialAd_ad.show();
                    } else {
                        startActivity(new Intent(ExitActivity.this, mainClass));
                    }
                } else {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(ExitActivity.this, mainClass));
                    }
                }
            }
        });

        imageView = findViewById(R.id.loadeddata);
        // The background must be set first so that getBackground returns the AnimationDrawable
        // that is then started.
        imageView.setBackgroundResource(R.drawable.animation_list_emptying);
        loadingAnimation = (AnimationDrawable) imageView.getBackground();
        loadingAnimation.start();

        //this is for onbackpressed
        dialog_view = findViewById(R.id.dialog_view);

        // Every list is cleared before a load, so a new visit does not add to the last one's.
        clearLists();
        // With a connection, the server path runs and arms its own 7 second fallback. Without one,
        // the cached reply is used, or the bundled asset when the cache read yields an empty
        // string.
        if (exitpage_Utils.checkInternet(getApplication())) {
            getAdData(AppDataLoaded.serverUrl("https://adserver.example/android/api/packageName"));
        } else {

            // Example: an existing but empty cache file reads as "", so the asset is parsed. A
            // missing file makes readOfflineFile return the asset text itself, so the else branch
            // parses the asset too.
            if (readOfflineFile().equals("")) {
                getAdDataOffline(loadJSONFromAsset());
            } else {
                getAdDataOffline(readOfflineFile());
            }

        }

    }


    /**
     * Empties the all_* lists and every per-tab list.
     */
    void clearLists() {
        // The all_* lists are cleared along with the tab lists, because padShortLists indexes them
        // by position and leftover entries would shift those indices.
        all_bannerlink.clear();
        all_appname.clear();
        all_iconlink.clear();
        all_launchurl.clear();
        home_other_appname.clear();
        home_other_iconlink.clear();
        home_other_launchurl.clear();
        home_tab1_appname.clear();
        home_tab1_iconlink.clear();
        home_tab1_launchurl.clear();
        home_tab2_appname.clear();
        home_tab2_iconlink.clear();
        home_tab2_launchurl.clear();
        home_tab3_appname.clear();
        home_tab3_iconlink.clear();
        home_tab3_launchurl.clear();
        game_tab1_appname.clear();
        game_tab1_iconlink.clear();
        game_tab1_launchurl.clear();
        game_tab2_appname.clear();
        game_tab2_iconlink.clear();
        game_tab2_launchurl.clear();
        game_tab3_appname.clear();
        game_tab3_iconlink.clear();
        game_tab3_launchurl.clear();
    }

    /**
     * Returns the cache file's text with a '\n' after each line, or the bundled asset's text when
     * the file does not exist. The file is read again on each call, so the offline branches read
     * it twice.
     */
    public String readOfflineFile() {
        File myDir = getFilesDir();
        File file = new File(myDir, "offline_data_ravido.txt");
        StringBuilder text = new StringBuilder();
        if (!file.exists()) {
            string_loadoffline = loadJSONFromAsset();
        } else {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));

                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
                string_loadoffline = text.toString();

            } catch (IOException e) {
            }
            Log.w("sbgsbgsbsgsbgs", "" + text.toString());
        }
        return string_loadoffline;
    }

    /**
     * Replaces the cache file in the app's internal files directory with string. A FileWriter
     * opened without the append flag truncates the old content, so only the latest response is
     * kept, and a write failure shows a "problem" toast.
     */
    public void writeOfflineFile(Context context, String string) {
        try {
            File root = context.getFilesDir();
            Log.w("sbg", root.getAbsolutePath());
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new File(root, "offline_data_ravido.txt");
            FileWriter writer = new FileWriter(file);
            writer.append(string);
            writer.flush();
            writer.close();
            Log.w("sbg", file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the bundled offline.json asset as UTF-8 text, sizing the buffer from available();
     * returns null if opening or reading throws.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("offline.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Toggles the view between VISIBLE and INVISIBLE every 500 ms until this activity is destroyed.
     * The sleep runs on a new thread, and the toggle is posted back to the thread that called blink.
     */
    private void blink(TextView label) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The 500 ms pause runs on the worker thread, so the UI thread is never
                    // blocked between toggles.
                    Thread.sleep(500);
                } catch (Exception ignored) {

                }
                handler.post(new Runnable() {
                    public void run() {
                        if (label.getVisibility() == View.VISIBLE) {
                            label.setVisibility(View.INVISIBLE);
                        } else {
                            label.setVisibility(View.VISIBLE);
                        }
                        // Each tick starts the next one, with one new thread per tick, while the
                        // activity lives.
                        if (getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            blink(label);
                        }
                    }
                });
            }
        }).start();
    }

    @SuppressLint("WrongConstant")
    void getAdDataOffline(String response) {
        Log.d("Response", response);
        // Hidden before parsing, so the loading animation disappears whether or not parsing
        // succeeds.
        imageView.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            Log.d("sbg", status);
            String result = jsonObject.getString("data");
            JSONObject object = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("content");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = jsonArray.getJSONObject(i);
                // Routing by "top": "0" goes to home other, "1" to "3" go to home tabs 1 to 3, and
                // "5" to "7" go to game tabs 1 to 3. Any other value, such as "4", reaches only
                // the all_* lists. Example: an entry with "top" "6" goes to game_tab2 and also
                // takes the next all_* index.
                app_dept = object1.getString("top");
                if (app_dept.equals("0")) { //if this is application home oth tab
                    Log.w("sbg110", "" + object1.getString("app_name"));
                    //data add in home other tab array
                    home_other_appname.add(object1.getString("app_name"));
                    home_other_iconlink.add(object1.getString("app_icon"));
                    home_other_launchurl.add(object1.getString("app_link"));

                } else if (app_dept.equals("1")) { //if this is application home tab 1
                    Log.w("sbg111", "" + object1.getString("app_link"));
                    //data add in hometab array list 1
                    home_tab1_appname.add(object1.getString("app_name"));
                    home_tab1_iconlink.add(object1.getString("app_icon"));
                    home_tab1_launchurl.add(object1.getString("app_link"));


                } else if (app_dept.equals("2")) { //if this is application home tab 2
                    Log.w("sbg112", "" + object1.getString("app_name"));
                    //data add in home tab array list 2
                    home_tab2_appname.add(object1.getString("app_name"));
                    home_tab2_iconlink.add(object1.getString("app_icon"));
                    home_tab2_launchurl.add(object1.getString("app_link"));

                } else if (app_dept.equals("3")) {// if this is application home tab 3
                    Log.w("sbg113", "" + object1.getString("app_name"));
                    //data add in home game tab  array list 3
                    home_tab3_appname.add(object1.getString("app_name"));
                    home_tab3_iconlink.add(object1.getString("app_icon"));
                    home_tab3_launchurl.add(object1.getString("app_link"));

                }
                // this is for  game tab
                else if (app_dept.equals("5")) { //this is assign array order in game_tab1.
                    Log.w("sbg115", "" + object1.getString("app_name"));
                    game_tab1_appname.add(object1.getString("app_name"));
                    game_tab1_iconlink.add(object1.getString("app_icon"));
                    game_tab1_launchurl.add(object1.getString("app_link"));


                } else if (app_dept.equals("6")) { //this is assign array order in game_tab2.
                    Log.w("sbg115", "" + object1.getString("app_name"));
                    game_tab2_appname.add(object1.getString("app_name"));
                    game_tab2_iconlink.add(object1.getString("app_icon"));
                    game_tab2_launchurl.add(object1.getString("app_link"));

                } else if (app_dept.equals("7")) // this is assign array order in game_tab3
                {

                    Log.w("sbg115", "" + object1.getString("app_name"));
                    game_tab3_appname.add(object1.getString("app_name"));
                    game_tab3_iconlink.add(object1.getString("app_icon"));
                    game_tab3_launchurl.add(object1.getString("app_link"));

                }

                // Appended for every entry after routing, so all_* index i is content entry i;
                // padShortLists relies on these positions.
                all_bannerlink.add(object1.getString("app_banner"));
                all_appname.add(object1.getString("app_name"));
                all_iconlink.add(object1.getString("app_icon"));
                all_launchurl.add(object1.getString("app_link"));
            }

            // Padding runs only after every entry is routed, because it tops up by size. If a
            // short list needs an all_* index beyond the content length, get throws
            // IndexOutOfBoundsException, which lands in the catch below.
            Log.w("sagrosagro", "" + home_tab1_appname.size());
            //data link set
            padShortLists();
            //view pager

            viewPager = findViewById(R.id.pager);
            // setupViewPager puts GameTab, HomeTab and AppsTab at 0 to 2, so setCurrentItem(1)
            // opens on HomeTab.
            setupViewPager(viewPager);
            //tab layout
            tabLayout = findViewById(R.id.tabs);
            // setupWithViewPager creates one tab per adapter page, which is why getTabAt(0) to
            // getTabAt(2) below find tabs.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(1);


            //costom tab layout
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One inflated layout supplies the three custom tab views. They are looked up by id
            // and placed on tabs 0, 1 and 2 in the same game, home and apps order as the pages.
            View customNavigationView = inflater.inflate(R.layout.custome_tab_layout, null, false);

            LinearLayout game_iteam_container = customNavigationView.findViewById(R.id.game);
            LinearLayout home_iteam_container = customNavigationView.findViewById(R.id.home);
            LinearLayout apps_iteam_container = customNavigationView.findViewById(R.id.apps);

            tabLayout.getTabAt(0).setCustomView(game_iteam_container);
            tabLayout.getTabAt(1).setCustomView(home_iteam_container);
            tabLayout.getTabAt(2).setCustomView(apps_iteam_container);


            //tablayout tab select Listner
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.w("sbg", "" + tab.getPosition());

                    int position = tab.getPosition();
                    //custom tab layout item clicked then tab selected listener
                    ImageView game_indicator_img = findViewById(R.id.game_indicator_img);
                    ImageView home_indicator_img = findViewById(R.id.home_indicator_img);
                    ImageView apps_indicator_img = findViewById(R.id.apps_indicator_img);
                    // Only the selected position's indicator gets its _selected image, and the
                    // other two are reset, so exactly one tab looks highlighted.
                    if (position == 0) {
                        game_indicator_img.setImageResource(R.drawable.main_tab_games_selected);
                        home_indicator_img.setImageResource(R.drawable.main_tab_home);
                        apps_indicator_img.setImageResource(R.drawable.main_tab_apps);
                    } else if (position == 1) {
                        game_indicator_img.setImageResource(R.drawable.main_tab_games);
                        home_indicator_img.setImageResource(R.drawable.main_tab_home_selected);
                        apps_indicator_img.setImageResource(R.drawable.main_tab_apps);
                    } else if (position == 2) {
                        game_indicator_img.setImageResource(R.drawable.main_tab_games);
                        home_indicator_img.setImageResource(R.drawable.main_tab_home);
                        apps_indicator_img.setImageResource(R.drawable.main_tab_apps_selected);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            // The retry parses the bundled asset into empty lists, unless the asset itself failed or
            // could not be read.
            imageView.setVisibility(View.GONE);
            String asset = loadJSONFromAsset();
            // The equality test ends the recursion: when the asset itself was the input, it is not
            // retried, so a broken asset stops after one attempt.
            if (asset != null && !asset.equals(response)) {
                clearLists();
                getAdDataOffline(asset);
            }
        }
    }

    /**
     * Tops up each tab list that is under its minimum with entries from fixed all_* positions.
     * Home and game tabs 1 and 2 need 3 entries, and home and game tab 3 need 6. The indices used
     * run from 2 to 10, so a catalogue with fewer than 11 entries throws when the padding needs a
     * missing index. The three parallel lists always get the same index, which keeps them aligned.
     */
    void padShortLists() {
        //This is Problematic Data LoadFee...

        //This is  set hometab1.when anytime arry size index out of bound this solve my chak

        if (home_tab1_appname.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            // Example: home_tab1 with 2 entries gets all_* entries 5, 6 and 7 appended and ends
            // with 5; the top-up is never trimmed to exactly 3.
            home_tab1_appname.add(all_appname.get(5));
            home_tab1_iconlink.add(all_iconlink.get(5));
            home_tab1_launchurl.add(all_launchurl.get(5));

            home_tab1_appname.add(all_appname.get(6));
            home_tab1_iconlink.add(all_iconlink.get(6));
            home_tab1_launchurl.add(all_launchurl.get(6));

            home_tab1_appname.add(all_appname.get(7));
            home_tab1_iconlink.add(all_iconlink.get(7));
            home_tab1_launchurl.add(all_launchurl.get(7));
        }
        //This is  set hometab2.when anytime arry size index out of bound this solve my chak

        if (home_tab2_appname.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            // Same indices as home tab 1, but in the reverse order 7, 6, 5.
            home_tab2_appname.add(all_appname.get(7));
            home_tab2_iconlink.add(all_iconlink.get(7));
            home_tab2_launchurl.add(all_launchurl.get(7));

            home_tab2_appname.add(all_appname.get(6));
            home_tab2_iconlink.add(all_iconlink.get(6));
            home_tab2_launchurl.add(all_launchurl.get(6));

            home_tab2_appname.add(all_appname.get(5));
            home_tab2_iconlink.add(all_iconlink.get(5));
            home_tab2_launchurl.add(all_launchurl.get(5));
        }
        //This is  set hometab3.when anytime arry size index out of bound this solve my chak

        if (home_tab3_appname.size() >= 6) {
            Log.w("sagaro", "All Is Well");
        } else {
            // Adds six entries, 5 through 10, whenever fewer than 6 are present; with 4 already
            // there, the list ends with 10.
            home_tab3_appname.add(all_appname.get(5));
            home_tab3_iconlink.add(all_iconlink.get(5));
            home_tab3_launchurl.add(all_launchurl.get(5));

            home_tab3_appname.add(all_appname.get(6));
            home_tab3_iconlink.add(all_iconlink.get(6));
            home_tab3_launchurl.add(all_launchurl.get(6));

            home_tab3_appname.add(all_appname.get(7));
            home_tab3_iconlink.add(all_iconlink.get(7));
            home_tab3_launchurl.add(all_launchurl.get(7));

            home_tab3_appname.add(all_appname.get(8));
            home_tab3_iconlink.add(all_iconlink.get(8));
            home_tab3_launchurl.add(all_launchurl.get(8));

            home_tab3_appname.add(all_appname.get(9));
            home_tab3_iconlink.add(all_iconlink.get(9));
            home_tab3_launchurl.add(all_launchurl.get(9));

            home_tab3_appname.add(all_appname.get(10));
            home_tab3_iconlink.add(all_iconlink.get(10));
            home_tab3_launchurl.add(all_launchurl.get(10));
        }
        //This is  set Game_hometab1.when anytime arry size index out of bound this solve my chak

        if (game_tab1_appname.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            // Game tab 1 draws from indices 2, 3 and 4.
            game_tab1_appname.add(all_appname.get(2));
            game_tab1_iconlink.add(all_iconlink.get(2));
            game_tab1_launchurl.add(all_launchurl.get(2));

            game_tab1_appname.add(all_appname.get(3));
            game_tab1_iconlink.add(all_iconlink.get(3));
            game_tab1_launchurl.add(all_launchurl.get(3));

            game_tab1_appname.add(all_appname.get(4));
            game_tab1_iconlink.add(all_iconlink.get(4));
            game_tab1_launchurl.add(all_launchurl.get(4));
        }
        //This is  set Game_hometab2.when anytime arry size index out of bound this solve my chak.

        if (game_tab2_appname.size() >= 3) {
            Log.w("sagaro", "All Is Well");
        } else {
            // Game tab 2 draws from 5, 6 and 7, as home tab 1 does.
            game_tab2_appname.add(all_appname.get(5));
            game_tab2_iconlink.add(all_iconlink.get(5));
            game_tab2_launchurl.add(all_launchurl.get(5));

            game_tab2_appname.add(all_appname.get(6));
            game_tab2_iconlink.add(all_iconlink.get(6));
            game_tab2_launchurl.add(all_launchurl.get(6));

            game_tab2_appname.add(all_appname.get(7));
            game_tab2_iconlink.add(all_iconlink.get(7));
            game_tab2_launchurl.add(all_launchurl.get(7));
        }

        //This is  set Game_hometab3.when anytime arry size index out of bound this solve my chak.

        if (game_tab3_appname.size() >= 6) {
            Log.w("sagaro", "All Is Well");
        } else {
            // Game tab 3 appends 8, 9 and 10 and then the same three again, six appends in all, so
            // each of those entries appears twice.
            game_tab3_appname.add(all_appname.get(8));
            game_tab3_iconlink.add(all_iconlink.get(8));
            game_tab3_launchurl.add(all_launchurl.get(8));

            game_tab3_appname.add(all_appname.get(9));
            game_tab3_iconlink.add(all_iconlink.get(9));
            game_tab3_launchurl.add(all_launchurl.get(9));

            game_tab3_appname.add(all_appname.get(10));
            game_tab3_iconlink.add(all_iconlink.get(10));
            game_tab3_launchurl.add(all_launchurl.get(10));

            game_tab3_appname.add(all_appname.get(8));
            game_tab3_iconlink.add(all_iconlink.get(8));
            game_tab3_launchurl.add(all_launchurl.get(8));

            game_tab3_appname.add(all_appname.get(9));
            game_tab3_iconlink.add(all_iconlink.get(9));
            game_tab3_launchurl.add(all_launchurl.get(9));

            game_tab3_appname.add(all_appname.get(10));
            game_tab3_iconlink.add(all_iconlink.get(10));
            game_tab3_launchurl.add(all_launchurl.get(10));

        }
    }


    /**
     * Posts the package name and version code to serverurl. Each response is cached first, then
     * parsed into the tabs unless the 7 second fallback below has already built them. This parser
     * requires "status" to be "success", and any other status leads to the update prompt instead.
     */
    void getAdData(String serverurl) {
        StringRequest mStringRequest;
        mStringRequest = new StringRequest(Request.Method.POST, serverurl, new Response.Listener<String>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(String response) {
                // Written before the dataloaded check, so every response, successful or not,
                // replaces the cache that the offline path reads next time.
                writeOfflineFile(getApplicationContext(), response);
                // Once the 7 second fallback has built the screen from offline data, a later
                // response only refreshes the cache for the next visit.
                if (dataloaded == 1) {
                    return;
                }
                imageView.setVisibility(View.GONE);
                // Set before parsing, so if the fallback timer fires later it skips its own load.
                dataloaded = 1;
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.d("sbg", status);
                    if (status.equals("success")) {
                        imageView.setVisibility(View.GONE);
                        // The value of "data" is read only to require the key; a missing key
                        // throws and sends control to the catch.
                        jsonObject.getString("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("content");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            app_dept = object1.getString("top");
                            if (app_dept.equals("0")) { //if this is application home oth tab
                                Log.w("sbg110", "" + object1.getString("app_name"));
                                //data add in home other tab array list
                                home_other_appname.add(object1.getString("app_name"));
                                home_other_iconlink.add(object1.getString("app_icon"));
                                home_other_launchurl.add(object1.getString("app_link"));

                            } else if (app_dept.equals("1")) { //if this is application home tab 1
                                Log.w("sbg111", "" + object1.getString("app_link"));
                                //data add in hometab array list 1
                                home_tab1_appname.add(object1.getString("app_name"));
                                home_tab1_iconlink.add(object1.getString("app_icon"));
                                home_tab1_launchurl.add(object1.getString("app_link"));


                            } else if (app_dept.equals("2")) { //if this is application home tab 2
                                Log.w("sbg112", "" + object1.getString("app_name"));
                                //data add in home tab array list 2
                                home_tab2_appname.add(object1.getString("app_name"));
                                home_tab2_iconlink.add(object1.getString("app_icon"));
                                home_tab2_launchurl.add(object1.getString("app_link"));

                            } else if (app_dept.equals("3")) {// if this is application home tab 3
                                Log.w("sbg113", "" + object1.getString("app_name"));
                                //data add in home game tab  array list 3
                                home_tab3_appname.add(object1.getString("app_name"));
                                home_tab3_iconlink.add(object1.getString("app_icon"));
                                home_tab3_launchurl.add(object1.getString("app_link"));

                            }
                            // this is for  game tab
                            else if (app_dept.equals("5")) { //this is assign array order in game_tab1.
                                Log.w("sbg115", "" + object1.getString("app_name"));
                                game_tab1_appname.add(object1.getString("app_name"));
                                game_tab1_iconlink.add(object1.getString("app_icon"));
                                game_tab1_launchurl.add(object1.getString("app_link"));


                            } else if (app_dept.equals("6")) { //this is assign array order in game_tab2.
                                Log.w("sbg115", "" + object1.getString("app_name"));
                                game_tab2_appname.add(object1.getString("app_name"));
                                game_tab2_iconlink.add(object1.getString("app_icon"));
                                game_tab2_launchurl.add(object1.getString("app_link"));

                            } else if (app_dept.equals("7")) // this is assign array order in game_tab3
                            {

                                Log.w("sbg115", "" + object1.getString("app_name"));
                                game_tab3_appname.add(object1.getString("app_name"));
                                game_tab3_iconlink.add(object1.getString("app_icon"));
                                game_tab3_launchurl.add(object1.getString("app_link"));

                            }

                            Log.w("sbg114", "" + object1.getString("app_name"));
                            all_bannerlink.add(object1.getString("app_banner"));
                            all_appname.add(object1.getString("app_name"));
                            all_iconlink.add(object1.getString("app_icon"));
                            all_launchurl.add(object1.getString("app_link"));
                        }
                        //data link set
                        padShortLists();
                        //view pager
                        viewPager = findViewById(R.id.pager);
                        // The tab setup matches getAdDataOffline step for step: pages 0 to 2,
                        // opening on HomeTab, custom views and indicator swapping.
                        setupViewPager(viewPager);
                        //tab layout
                        tabLayout = findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setCurrentItem(1);


                        //costom tab layout
                        LayoutInflater inflater = (LayoutInflater) ExitActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customNavigationView = inflater.inflate(R.layout.custome_tab_layout, null, false);

                        LinearLayout game_iteam_container = customNavigationView.findViewById(R.id.game);
                        LinearLayout home_iteam_container = customNavigationView.findViewById(R.id.home);
                        LinearLayout apps_iteam_container = customNavigationView.findViewById(R.id.apps);

                        tabLayout.getTabAt(0).setCustomView(game_iteam_container);
                        tabLayout.getTabAt(1).setCustomView(home_iteam_container);
                        tabLayout.getTabAt(2).setCustomView(apps_iteam_container);


                        //tablayout tab select Listner
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                Log.w("sbg", "" + tab.getPosition());

                                int position = tab.getPosition();
                                //custom tab layout item clicked then tab selected listener
                                ImageView game_indicator_img = findViewById(R.id.game_indicator_img);
                                ImageView home_indicator_img = findViewById(R.id.home_indicator_img);
                                ImageView apps_indicator_img = findViewById(R.id.apps_indicator_img);
                                if (position == 0) {
                                    game_indicator_img.setImageResource(R.drawable.main_tab_games_selected);
                                    home_indicator_img.setImageResource(R.drawable.main_tab_home);
                                    apps_indicator_img.setImageResource(R.drawable.main_tab_apps);
                                } else if (position == 1) {
                                    game_indicator_img.setImageResource(R.drawable.main_tab_games);
                                    home_indicator_img.setImageResource(R.drawable.main_tab_home_selected);
                                    apps_indicator_img.setImageResource(R.drawable.main_tab_apps);
                                } else if (position == 2) {
                                    game_indicator_img.setImageResource(R.drawable.main_tab_games);
                                    home_indicator_img.setImageResource(R.drawable.main_tab_home);
                                    apps_indicator_img.setImageResource(R.drawable.main_tab_apps_selected);
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                    } else {
                        // A non-success status builds no tabs. imageView is already hidden and
                        // dataloaded is 1, so the fallback does not fill them either.
                        Toast.makeText(getApplicationContext(), "NOO", Toast.LENGTH_SHORT).show();

                        // A missing "package_name" key throws into the catch. A non-empty value is
                        // used as a URI: the non-cancelable dialog offers update, which opens it
                        // in a viewer, or Cancel, which finishes this activity and ends the
                        // process with System.exit. An empty value only shows a toast.
                        String update = jsonObject.getString("package_name");
                        Log.w("Respo", "update : " + update);
                        if (!update.equals("")) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ExitActivity.this);
                            builder.setTitle("Update App");
                            builder.setMessage("Are You Sure Update this Application So Click On Update");
                            builder.setCancelable(false);
                            builder.setPositiveButton("update",new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent=new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(update));
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialogInterface, int i) {
                                    ExitActivity.this.finish();
                                    System.exit(0);
                                }
                            });
                            builder.show();
                        }else {
                            Toast.makeText(getApplicationContext(), "Something Server Problem.....", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Problems", Toast.LENGTH_SHORT).show();
                    // The fallback no longer runs, and the cache now holds this response, so the
                    // bundled asset fills the tabs.
                    clearLists();
                    getAdDataOffline(loadJSONFromAsset());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged. The 7 second fallback still runs its load
                // because dataloaded stays 0.
                Log.d("Error.Response", String.valueOf(error));
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Returned as the POST form fields, which Volley encodes into the request body.
                Map<String, String> map = new HashMap<String, String>();
                map.put("package_name", packagename);
                map.put("version_code",virsioncode);
                return map;
            }
        };
        MySingleton.getInstance(this).addToRequestQueue(mStringRequest);

        //offline or Online Problem Solve...

        Handler handler = new Handler();
        // Fallback: if nothing has set dataloaded after 7000 ms, it claims the load and renders
        // the cache or the asset. The timer is armed on every call and never cancelled; when a
        // response came first, it finds dataloaded at 1 and only logs.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (dataloaded == 0) {
                    dataloaded = 1;
                    if (readOfflineFile().equals("")) {
                        getAdDataOffline(loadJSONFromAsset());
                    } else {
                        getAdDataOffline(readOfflineFile());
                    }
                }
                Log.w("sbgsbgsbgsbg", "offline");
            }
        }, 7000);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // While splash_or_not is 1, which is the first creation's state until a start path resets
        // it, back press never leaves this screen.
        if (splash_or_not == 1) {
            Log.w("sbg250", "" + AppDataLoaded.prefs_Ad.getString("splash_not", ""));
            Toast.makeText(getApplicationContext(), "Press On Start button", Toast.LENGTH_SHORT).show();
        } else {
            final Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_out_down);
            final Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_dialog);
            // Back toggles the exit panel: with hide at 1 it slides the panel down and hides it,
            // and with hide at 0 it slides it up and wires its buttons.
            if (hide == 1) {
                hide = 0;
                dialog_view.startAnimation(animSlideDown);
                dialog_view.setVisibility(View.GONE);
            } else {
                hide = 1;
                dialog_view.startAnimation(animSlideUp);
                dialog_view.setVisibility(View.VISIBLE);
                final RelativeLayout no = findViewById(R.id.no);
                final RelativeLayout yes = findViewById(R.id.yes);
                final RelativeLayout home_exit = findViewById(R.id.home_exit);
                // The listeners are set again on every opening; setOnClickListener replaces the
                // previous listener, so they do not pile up.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hide = 0;
                        dialog_view.setVisibility(View.GONE);
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View view) {
                        // Stores "splash" under splash_not, then finishAffinity closes this
                        // activity and those below it in the same task.
                        AppDataLoaded.editor_Ad.putString("splash_not", "splash");
                        AppDataLoaded.editor_Ad.commit();
                        AppDataLoaded.editor_Ad.apply();
                        finishAffinity();
                    }
                });
                home_exit.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        // 2 marks the home button. With a loaded ad, navigateClassAds opens the
                        // main class once the ad closes; without one, the class opens at once.
                        numCheckAds = 2;
                        if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals("admob".toLowerCase())) {
                            if (interstitialAd_ad.isLoaded()) {
                                interstitialAd_ad.show();
                            } else {
                                startActivity(new Intent(ExitActivity.this, mainClass));
                            }
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show(); // Show the ad
                            } else {
                                startActivity(new Intent(ExitActivity.this, mainClass));
                            }
                        }

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the keep-screen-on window flag before the activity is torn down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Creates a single interstitial for the publisher chosen by "ad_publisher" and starts loading
     * it. The close callbacks of both ad types call navigateClassAds. Exceptions during setup are
     * only printed.
     */
    private void showInterstitialAds() {

        if (AppDataLoaded.prefs_Ad.getString("ad_publisher", "").toLowerCase().equals("admob".toLowerCase())) {

            try {
                // addTestDevice registers the id from the string resource, so that device is
                // served test ads.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(getResources().getString(R.string.devise_test_id))
                        .build();

                interstitialAd_ad = new com.google.android.gms.ads.InterstitialAd(this);

                interstitialAd_ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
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
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
                // insert the Ad Unit ID
                interstitialAd_ad.setAdUnitId(AppDataLoaded.prefs_Ad.getString("admob_intrestial", ""));
                // An empty unit id from preferences skips loading, so isLoaded stays false and the
                // show sites start the main class directly.
                if (!interstitialAd_ad.getAdUnitId().equals("")) {
                    interstitialAd_ad.loadAd(adRequest);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The placement id comes from the "facebook_interstitial" preference.
                interstitialAd = new com.facebook.ads.InterstitialAd(this, AppDataLoaded.prefs_Ad.getString("facebook_interstitial", ""));
                // Set listeners for the Interstitial Ad
                interstitialAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("msg", "FB - Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("msg", "FB - Interstitial ad dismissed.");
                        navigateClassAds();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A load failure is only logged; isAdLoaded then stays false, and the show
                        // sites open the main class without an ad.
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

                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when an ad is dismissed. Each of the three numCheckAds values starts the same
     * mainClass, and any other value starts nothing. It then calls showInterstitialAds, so a later
     * tap has a newly loading interstitial rather than the one just shown.
     */
    public void navigateClassAds() {
        if (numCheckAds == 0) {
            startActivity(new Intent(ExitActivity.this, mainClass));
        }
        if (numCheckAds == 1) {
            startActivity(new Intent(ExitActivity.this, mainClass));
        }
        if (numCheckAds == 2) {
            startActivity(new Intent(ExitActivity.this, mainClass));
        }
        showInterstitialAds();
    }
}
