package com.taldavan.user.activity;

/**
 * Keeps the tab highlight and bottom marker in step with the pager; a(int) is the page-selected
 * callback.
 */
class FinanceBalancePageListener extends android.support.v4.view.bu {

    final FinanceBalanceActivity activity;

    FinanceBalancePageListener(FinanceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        this.activity.showTabBottom(position);
        this.activity.highlightTab(position);
    }
}
