/*
 * Builds the home screen: a banner ad, three 'more' headers, four app lists and an auto-advancing
 * image slider. Ad settings come from the shared preferences in AppDataLoaded.prefs_Ad, and the
 * banner source is chosen from the ad_publisher value, but only when the network is up. Each
 * header stores a section number in Utils.pos before opening MoreAppActivity. The slider takes
 * click targets from ExitActivity.all_launchurl and its wrap point from ExitActivity.all_appname.
 * A Timer created here and cancelled in onDestroyView moves the slider forward every three
 * seconds.
 */
package com.lanvenex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.Utils;
import com.lanvenex.adapter.Home_SliderCustomAdapter;
import com.lanvenex.adapter.Home_Tab1_RecycleviewAdapter;
import com.lanvenex.adapter.Home_Tab2_RecycleviewAdapter;
import com.lanvenex.adapter.Home_Tab3_RecycleviewAdapter;
import com.lanvenex.adapter.Home_Tab4_RecycleviewAdapter;
import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.MoreAppActivity;
import com.lanvenex.mylibrary.R;
import com.lanvenex.slider.ClickableViewPager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class HomeTab extends Fragment {

    private Home_Tab1_RecycleviewAdapter home_tab1_recycleviewAdapter;
    private Home_Tab2_RecycleviewAdapter home_tab2_recycleviewAdapter;
    private Home_Tab3_RecycleviewAdapter home_tab3_recycleviewAdapter;
    private Home_Tab4_RecycleviewAdapter home_tab4_recycleviewAdapter;

    private RecyclerView recycle_tab1, recycle_tab2, recycle_tab3, recycle_tab4;
    private RelativeLayout home_more1, home_more2, home_more3;

    private ClickableViewPager viewPager;
    private TabLayout indicator;
    /**
     * Replaced on every onCreateView, because a cancelled Timer cannot schedule again and each new
     * view needs a working one.
     */
    private Timer timer;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // This is read from a static field, so AppDataLoaded.prefs_Ad must be non-null before this
        // fragment builds its view, or the getString calls below throw.
        final SharedPreferences prefs = AppDataLoaded.prefs_Ad;

        MobileAds.initialize(getActivity(), prefs.getString("admob_app_id", ""));

        // The container's visibility follows the ad state: it is shown on a successful load and
        // hidden on failure or when offline.
        final RelativeLayout adContainer = rootView.findViewById(R.id.rel_impression_add1);

        if (Utils.isNetworkAvailable(getActivity())) {

            String publisher = prefs.getString("ad_publisher", "");
            // Both sides are lowercased, so 'AdMob' or 'ADMOB' also select AdMob; any other value,
            // or a missing key, selects the Facebook banner.
            if (publisher.toLowerCase().equals("admob".toLowerCase())) {

                // A fresh AdView is created and added to this view's container on every view
                // creation.
                AdView adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);

                adView.setAdUnitId(prefs.getString("admob_banner", ""));
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(adRequest.build());
                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // These checks change visibility only on a real transition, so repeated
                        // loads or failures leave it as it is.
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

                adContainer.addView(adView);

            } else {

                // Built with the facebook_banner placement id from the same preferences and a
                // fixed 50dp-high banner size.
                com.facebook.ads.AdView adview = new com.facebook.ads.AdView(getActivity(), prefs.getString("facebook_banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                adview.setAdListener(new com.facebook.ads.AdListener() {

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

                // The ad view is attached to the container before loadAd, so the listener can
                // reveal it as soon as an ad arrives.
                adContainer.addView(adview);
                adview.loadAd();
            }
        } else {
            // When offline, no ad view is created at all and the container stays hidden.
            if (adContainer.getVisibility() == View.VISIBLE) {
                adContainer.setVisibility(View.GONE);
            }
        }

        //======================= " More " CLICK ON LIESTENER START =======================//

        home_more1 = rootView.findViewById(R.id.home_more1);
        home_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header writes its own number, 1 to 3, into the static Utils.pos before
                // starting MoreAppActivity, so the value is already set when that activity starts.
                Utils.pos = 1;
                Intent app_moreapp = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(app_moreapp);
            }
        });
        home_more2 = rootView.findViewById(R.id.home_more2);
        home_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pos = 2;
                Intent app_moreapp = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(app_moreapp);
            }
        });
        home_more3 = rootView.findViewById(R.id.home_more3);
        home_more3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pos = 3;
                Intent app_moreapp = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(app_moreapp);
            }
        });
        //======================= " More " CLICK ON LIESTENER END =======================//
        //======================= RECYCLE VIEW ADAPTER 1 START =======================//
        recycle_tab1 = rootView.findViewById(R.id.recycle_tab1);
        // Of the four list adapters, only this one also receives the activity, alongside the
        // context.
        home_tab1_recycleviewAdapter = new Home_Tab1_RecycleviewAdapter(getContext(), getActivity());
        recycle_tab1.setAdapter(home_tab1_recycleviewAdapter);
        recycle_tab1.setItemAnimator(new DefaultItemAnimator());
        //======================= RECYCLE VIEW ADAPTER 1 END =======================//
        //======================= RECYCLE VIEW ADAPTER 2 START =======================//
        recycle_tab2 = rootView.findViewById(R.id.recycle_tab2);
        home_tab2_recycleviewAdapter = new Home_Tab2_RecycleviewAdapter(getContext());
        recycle_tab2.setAdapter(home_tab2_recycleviewAdapter);
        recycle_tab2.setItemAnimator(new DefaultItemAnimator());
        //======================= RECYCLE VIEW ADAPTER 2 END =======================//
        //======================= RECYCLE VIEW ADAPTER 3 START =======================//
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recycle_tab3 = rootView.findViewById(R.id.recycle_tab3);
        home_tab3_recycleviewAdapter = new Home_Tab3_RecycleviewAdapter(getContext());
        // Three columns per row, so six items form two full rows.
        recycle_tab3.setLayoutManager(gridLayoutManager);
        recycle_tab3.setAdapter(home_tab3_recycleviewAdapter);
        recycle_tab3.setItemAnimator(new DefaultItemAnimator());
        //======================= RECYCLE VIEW ADAPTER 3 END =======================//
        //======================= RECYCLE VIEW ADAPTER 4 START =======================//
        recycle_tab4 = rootView.findViewById(R.id.recycle_tab4);
        // Vertical by default, which gives a single-column list.
        recycle_tab4.setLayoutManager(new LinearLayoutManager(getActivity()));
        home_tab4_recycleviewAdapter = new Home_Tab4_RecycleviewAdapter(getContext());
        recycle_tab4.setAdapter(home_tab4_recycleviewAdapter);
        recycle_tab4.setItemAnimator(new DefaultItemAnimator());
        //======================= RECYCLE VIEW ADAPTER 4 END =======================//
        //======================= SlIDER START =======================//
        viewPager = rootView.findViewById(R.id.pager);
        indicator = rootView.findViewById(R.id.indicator);

        Home_SliderCustomAdapter adapter = new Home_SliderCustomAdapter(getActivity());

        viewPager.setAdapter(adapter);
        // The page index doubles as the list index: clicking page 2 opens
        // ExitActivity.all_launchurl.get(2) with ACTION_VIEW. That list must therefore hold at
        // least as many entries as the slider has pages.
        viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ExitActivity.all_launchurl.get(position)));
                startActivity(intent);

            }
        });

        timer = new Timer();
        // The first tick comes after 3000 ms and then every 3000 ms; fixed-rate scheduling tries
        // to catch up if ticks run late.
        timer.scheduleAtFixedRate(new SliderTimer(), 3000, 3000);
        //======================= SLIDER END =======================//

        return rootView;
    }

    /**
     * Cancelling the timer here stops ticks from driving a ViewPager whose view has been
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        // The next onCreateView starts a new slider timer.
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * Runs on the Timer's background thread, so it posts the page change to the UI thread instead
     * of touching viewPager directly.
     */
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            // If getActivity() returns null after the fragment detaches, the resulting exception
            // is caught and that tick is skipped.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps at the last index of ExitActivity.all_appname: with four names the
                        // pages go 0, 1, 2, 3, then back to 0.
                        if (viewPager.getCurrentItem() < ExitActivity.all_appname.size() - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

}
