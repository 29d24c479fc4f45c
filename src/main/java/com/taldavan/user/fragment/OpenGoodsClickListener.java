/*
 * Opens the goods detail screen for the map point tapped last, reading its id from the fragment's
 * poiList at selectedIndex, which PoiOverlay sets on tap.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.model.Poi;

class OpenGoodsClickListener implements OnClickListener {
	final NearbyMapFragment host;

	OpenGoodsClickListener(NearbyMapFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.getActivity(), GoodsActivity.class);
		intent.putExtra("goods_id", (host.poiList.get(host.selectedIndex)).id);
		host.startActivity(intent);
	}
}
