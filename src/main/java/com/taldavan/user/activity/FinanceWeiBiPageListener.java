package com.taldavan.user.activity;

class FinanceWeiBiPageListener extends android.support.v4.view.bu {

	final FinanceWeiBiWeiDouActivity activity;

	FinanceWeiBiPageListener(FinanceWeiBiWeiDouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		activity.updateIndicators(position);
		activity.updateTabColors(position);
		activity.refreshTotal(position);
	}

}
