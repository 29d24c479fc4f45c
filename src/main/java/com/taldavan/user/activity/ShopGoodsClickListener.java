/*
 * Opens the detail screen for the goods captured when the cell was bound, passing its id as
 * "goods_id"; the intent uses the adapter's context and starts through the shop activity.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.model.Goods;

class ShopGoodsClickListener implements View.OnClickListener {

	final ShopGoodsAdapter adapter;
	final Goods goods;
	
	ShopGoodsClickListener(ShopGoodsAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GoodsActivity.class);
    	intent.putExtra("goods_id", goods.id);
    	adapter.activity.startActivity(intent);
	}

}
