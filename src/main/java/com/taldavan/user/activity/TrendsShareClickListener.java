/*
 * Shares one trends item through CommonUtils.openShare, using the adapter's context, the shop
 * name, typeid and url. A type of "1" is passed as "1", and any other type, null included, as "2".
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.model.Trends;
import com.taldavan.user.util.CommonUtils;

 class TrendsShareClickListener implements View.OnClickListener {

	 final Trends trends;
	 final ShopTrendsListAdapter adapter;
	 
	 TrendsShareClickListener(ShopTrendsListAdapter adapter, Trends trends) {
		 this.adapter = adapter;
		 this.trends = trends;
	 }
	
	@Override
	public void onClick(View v) {
		
		CommonUtils.openShare(
				adapter.context, 
				"1".equals(trends.type) ? "1" : "2",
						trends.shopname, trends.typeid, trends.url);
	}


}
