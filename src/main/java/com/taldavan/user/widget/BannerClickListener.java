/*
 * Opens the screen a banner points to when its page is tapped, starting the activity from the
 * hosting widget's context.
 */
package com.taldavan.user.widget;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.activity.CouponActivity;
import com.taldavan.user.model.Banner;

class BannerClickListener implements View.OnClickListener {

    BannerClickListener(BannerAdapter bannerPagerAdapter, Banner banner, Class activities[],
            String idExtras[]) {
        this.bannerPagerAdapter = bannerPagerAdapter;
        this.banner = banner;
        this.activities = activities;
        this.idExtras = idExtras;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Type -1 opens the coupon screen with no id extra; any other type picks its target and
        // extra key at index type - 1, so type 2 uses index 1 and passes banner.id under
        // idExtras[1].
        if (banner.type == -1) {
            intent = new Intent(bannerPagerAdapter.bannerWidget.context, CouponActivity.class);
        } else {
            intent = new Intent(bannerPagerAdapter.bannerWidget.context,
                    activities[banner.type - 1]);
            intent.putExtra(idExtras[banner.type - 1], banner.id);
        }
        bannerPagerAdapter.bannerWidget.context.startActivity(intent);
    }

    final BannerAdapter bannerPagerAdapter;
    final Banner banner;
    final Class activities[];
    final String idExtras[];
}
