/*
 * Supplies ViewPager pages, each a banner ImageView that Glide loads from the ExitActivity
 * all_bannerlink URL at that index. The all_appname entry at the same index becomes the page's
 * content description. The page count comes from all_appname alone, so all_bannerlink must have at
 * least as many entries.
 */
package com.lanvenex.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One page per promoted app, showing its banner. Page i is entry i of the ExitActivity all_* lists.
 */
public class Home_SliderCustomAdapter extends PagerAdapter {

    private Activity activity;

    public Home_SliderCustomAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ExitActivity.all_appname.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView banner = new ImageView(activity);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        banner.setContentDescription(ExitActivity.all_appname.get(position));
        // The default icon is shown while the banner loads and when its URL fails.
        Glide.with(activity).load(ExitActivity.all_bannerlink.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.lib_exit_app_default_icon)
                        .error(R.drawable.lib_exit_app_default_icon))
                .into(banner);
        container.addView(banner);
        return banner;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added, keeping the container's children in
        // step with the live pages.
        container.removeView((View) object);
    }
}
