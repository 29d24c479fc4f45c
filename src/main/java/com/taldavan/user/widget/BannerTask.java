/*
 * Timer job that reads the pager's current page and posts a BannerPageAdvanceTask to the UI thread
 * to advance it.
 */
package com.taldavan.user.widget;

import android.app.Activity;

import java.util.TimerTask;

class BannerTask extends TimerTask {

    BannerTask(BannerWidget bannerWidget) {
        this.bannerWidget = bannerWidget;
    }

    @Override
    public void run() {
        int position = bannerWidget.viewPager.getCurrentItem();
        // The widget's context must be an Activity, since runOnUiThread is what moves the page
        // change off the timer thread.
        Activity acty = (Activity) bannerWidget.context;
        acty.runOnUiThread(new BannerPageAdvanceTask(this, position));
    }

    final BannerWidget bannerWidget;
}
