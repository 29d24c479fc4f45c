/*
 * Forwards each start and end date pair from the date-range widget to the balance screen's adapter
 * through setDateRange, without checking or changing either value.
 */
package com.taldavan.user.activity;

import com.taldavan.user.widget.DateRangeListener;

class FinanceBalanceDualTextListener  implements DateRangeListener {

    final FinanceBalanceActivity activity;

    FinanceBalanceDualTextListener(FinanceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(String start, String end) {
        this.activity.adapter.setDateRange(start, end);
    }
}
