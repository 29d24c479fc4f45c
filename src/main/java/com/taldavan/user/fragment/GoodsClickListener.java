/*
 * Opens the goods screen for one product when its tile is tapped, passing the product id under
 * "goods_id" and starting the activity through the adapter's fragment.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.model.Goods;

class GoodsClickListener implements OnClickListener {

	final Goods goods;
	final RecommendAdapter adapter;

	GoodsClickListener(RecommendAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GoodsActivity.class);
		intent.putExtra("goods_id", goods.id);
		adapter.fragment.startActivity(intent);
	}

}
