/*
 * Moves the banner pager one page forward on the UI thread, wrapping from the last page back to
 * the first.
 */
package com.taldavan.user.widget;

class BannerPageAdvanceTask implements Runnable {

    BannerPageAdvanceTask(BannerTask bannerTimerTask, int position) {
        this.bannerTimerTask = bannerTimerTask;
        this.position = position;
    }

    @Override
    public void run() {
        // With count 3, position 2 is the last page, so the pager goes to 0.
        bannerTimerTask.bannerWidget.viewPager
                .setCurrentItem(position != bannerTimerTask.bannerWidget.count - 1 ? position + 1
                        : 0);
    }

    final BannerTask bannerTimerTask;
    final int position;
}
