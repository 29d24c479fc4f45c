/*
 * Forwards a date range chosen in the picker widget to the commission activity, passing both date
 * strings unchanged to its filterByDate method.
 */
package com.taldavan.user.activity;

import com.taldavan.user.widget.DateRangeListener;

class FinanceCommissionPickListener implements DateRangeListener {

	final FinanceCommissionActivity activity;

	FinanceCommissionPickListener(FinanceCommissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRangeChanged(String dateFrom, String dateTo) {
		activity.filterByDate(dateFrom, dateTo);
	}

}
