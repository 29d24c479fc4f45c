/*
 * Opens ShopActivity for the shop of one trends item, passing its shopid as the "shop_id" extra
 * and starting it from the adapter's activity rather than its stored context.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.model.Trends;

 class TrendsShopClickListener implements View.OnClickListener {

	 final Trends trends;
	 final ShopTrendsListAdapter adapter;
	 
	 TrendsShopClickListener(ShopTrendsListAdapter adapter, Trends trends) {
		 this.adapter = adapter;
		 this.trends = trends;
	 }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ShopActivity.class);
		intent.putExtra("shop_id", trends.shopid);
		adapter.activity.startActivity(intent);
	}


}
