/*
 * Opens the goods detail screen for a tapped search result and passes the goods id as the goods_id
 * extra.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Goods;

class SearchGoodsItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchGoodsActivity activity;

	SearchGoodsItemClickListener(SearchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of adapter indexes, so position 1 reads adapter item 0.
		Goods goods = activity.goodsAdapter.getItem(position - 1);
		Intent intent = new Intent(activity, GoodsActivity.class);
		intent.putExtra("goods_id", goods.id);
		activity.startActivity(intent);
	}
	
}
