/*
 * Forwards each list load request for a page to activity.loadPage, with true as the second
 * argument.
 */
package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

class ComplainCenterLoadListener implements OnLoadListener
{
	final ComplainCenterActivity activity;
	
	ComplainCenterLoadListener(ComplainCenterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void load(int page)
	{
		activity.loadPage(page, true);
	}
}
