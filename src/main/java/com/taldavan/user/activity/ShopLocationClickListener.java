/*
 * On click it opens MainActivity with the shop's id, latitude and longitude as the "shop_id",
 * "lat" and "lon" extras. The activity's shop must be loaded before the click, because its fields
 * are read with no null check.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

class ShopLocationClickListener implements View.OnClickListener {
	
	final ShopTrendsActivity activity;
	
	ShopLocationClickListener(ShopTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("shop_id", activity.shop.id);
		intent.putExtra("lat", activity.shop.lat);
		intent.putExtra("lon", activity.shop.lon);
		activity.startActivity(intent);	
	}


}
