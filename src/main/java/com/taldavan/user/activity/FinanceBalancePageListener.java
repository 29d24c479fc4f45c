package com.taldavan.user.activity;

/**
 * Keeps the tab highlight and bottom marker in step with the pager; onPageSelected(int) is the page-selected
 * callback.
 */
class FinanceBalancePageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

    final FinanceBalanceActivity activity;

    FinanceBalancePageListener(FinanceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.showTabBottom(position);
        this.activity.highlightTab(position);
    }
}
