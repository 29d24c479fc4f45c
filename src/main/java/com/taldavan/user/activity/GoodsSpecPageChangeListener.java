/*
 * Keeps the spec screen's tab selection in step with the pager by passing each newly selected page
 * index to selectTab.
 */
package com.taldavan.user.activity;

//页面切换时同步选中标签
class GoodsSpecPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener{
	final GoodsSpecificActivity activity;
	
	GoodsSpecPageChangeListener(GoodsSpecificActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		activity.selectTab(index);
	}
}
