/*
 * Opens the shop detail screen for a tapped search result and passes the shop id as the shop_id
 * extra.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Shop;

class SearchShopItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchShopActivity activity;

	SearchShopItemClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of adapter indexes, so position 1 reads adapter item 0.
		Shop shop = activity.shopAdapter.getItem(position - 1);
		Intent intent = new Intent(activity, ShopActivity.class);
		intent.putExtra("shop_id", shop.id);
		activity.startActivity(intent);
	}
}
