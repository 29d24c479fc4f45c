/*
 * Passes a picked date range to the pager adapter of FinanceWeiBiWeiDouActivity, so the filtering
 * is done by the adapter rather than the activity.
 */
package com.taldavan.user.activity;

import com.taldavan.user.widget.DateRangeListener;

class FinanceWeiBiPickListener implements DateRangeListener {

	final FinanceWeiBiWeiDouActivity activity;

	FinanceWeiBiPickListener(FinanceWeiBiWeiDouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRangeChanged(String dateFrom, String dateTo) {
		activity.pagerAdapter.filterByDate(dateFrom, dateTo);
	}

}
