/*
 * Keeps the indicator dots in step with the pager by lighting the dot at the selected position and
 * dimming every other one.
 */
package com.taldavan.user.widget;

import android.support.v4.view.ViewPager;

import com.taldavan.user.R;

class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {

    BannerPageListener(BannerWidget bannerWidget) {
        this.bannerWidget = bannerWidget;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < bannerWidget.dots.length; i++)
            bannerWidget.dots[i].setImageResource(i != position ? R.drawable.dot
                    : R.drawable.dot_light);
    }

    final BannerWidget bannerWidget;
}
