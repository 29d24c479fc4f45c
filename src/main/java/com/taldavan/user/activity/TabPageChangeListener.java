/*
 * Keeps the tab row in step with swipes by passing each newly selected page to selectTab.
 */
package com.taldavan.user.activity;

class TabPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	
	final BaseTabActivity activity;
	
	TabPageChangeListener(BaseTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}

}
