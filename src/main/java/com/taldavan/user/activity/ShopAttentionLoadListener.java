/*
 * Forwards each page-load request from the list to the activity's loadFans, with the page index
 * and true.
 */
package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

class ShopAttentionLoadListener implements OnLoadListener {
	
	final ShopAttentionActivity activity;
	
	ShopAttentionLoadListener(ShopAttentionActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void load(int pageIndex) {
		activity.loadFans(pageIndex, true);
	}

}
