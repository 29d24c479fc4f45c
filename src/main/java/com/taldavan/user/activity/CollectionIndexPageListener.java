package com.taldavan.user.activity;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab that matches the page passed to onPageSelected(int).
 */
class CollectionIndexPageListener extends ViewPager.SimpleOnPageChangeListener
{
	final CollectionIndexActivity activity;
	
	CollectionIndexPageListener(CollectionIndexActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int page)
	{
		activity.selectTab(page);
	}
}
