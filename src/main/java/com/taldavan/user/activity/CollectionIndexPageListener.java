package com.taldavan.user.activity;

import android.support.v4.view.bu;

/**
 * Selects the tab that matches the page passed to a(int).
 */
class CollectionIndexPageListener extends bu
{
	final CollectionIndexActivity activity;
	
	CollectionIndexPageListener(CollectionIndexActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void a(int page)
	{
		activity.selectTab(page);
	}
}
