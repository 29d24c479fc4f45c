/*
 * When the view pager settles on a page, updates the activity's indicators, tab colours and total
 * for that page index, in that order.
 */
package com.taldavan.user.activity;

class FinanceWeiBiPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

	final FinanceWeiBiWeiDouActivity activity;

	FinanceWeiBiPageListener(FinanceWeiBiWeiDouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateIndicators(position);
		activity.updateTabColors(position);
		activity.refreshTotal(position);
	}

}
