/*
 * Opens the shop detail screen for the map point tapped last, sending as shop_id the id in the
 * fragment's poiList at selectedIndex, set by PoiOverlay on tap.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.model.Poi;

class OpenShopClickListener implements OnClickListener {
	final NearbyMapFragment host;

	OpenShopClickListener(NearbyMapFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.getActivity(), ShopActivity.class);
		intent.putExtra("shop_id", (host.poiList.get(host.selectedIndex)).id);
		host.startActivity(intent);
	}
}
