/*
 * Moves the balance screen's pager to the page this tab was built for. Each tab gets its own
 * listener holding a fixed position.
 */
package com.taldavan.user.activity;

import android.view.View;

public class FinanceBalanceTabClickListener implements View.OnClickListener {

    final FinanceBalanceActivity activity;
    private int position;

    public FinanceBalanceTabClickListener(FinanceBalanceActivity activity, int position) {
        this.activity = activity;
        this.position = 0;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.activity.pager.setCurrentItem(this.position);
    }
}
