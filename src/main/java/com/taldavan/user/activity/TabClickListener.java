/*
 * Moves the activity's view pager to the page index fixed at construction, so an instance built
 * with index 2 always jumps to page 2.
 */
package com.taldavan.user.activity;

import android.view.View;

/**
 * Tab 按钮点击事件
 */
public class TabClickListener implements View.OnClickListener {

	final FinanceWeiBiWeiDouActivity activity;
	
	/**
	 * The page index this listener selects; the constructor always sets it, so the default of 0 is
	 * overwritten.
	 */
	private int position = 0;
	
	/**
	 * 实现以 OnClickListener 为接口的实现类 传值
	 *
	 * @param position
	 */
	public TabClickListener(FinanceWeiBiWeiDouActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(position);
	}
	
}
