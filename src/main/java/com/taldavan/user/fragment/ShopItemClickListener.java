/*
 * Opens the shop detail screen for the tapped row of the shop list, passing the shop id.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.model.Shop;

class ShopItemClickListener implements OnItemClickListener {
	final MapListFragment host;

	ShopItemClickListener(MapListFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are counted from one here: position 1 reads adapter item 0, so position 2 opens
		// item 1.
		Shop shop = host.shopAdapter.getItem(position - 1);
		Intent intent = new Intent(host.getActivity(), ShopActivity.class);
		intent.putExtra("shop_id", shop.id);
		host.startActivity(intent);
	}
}
