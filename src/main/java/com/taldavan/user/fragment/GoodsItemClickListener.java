/*
 * Opens the goods detail screen for the tapped row of the goods list, passing the goods id.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.model.Goods;

class GoodsItemClickListener implements OnItemClickListener {
	final MapListFragment host;

	GoodsItemClickListener(MapListFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are counted from one here: position 1 reads adapter item 0, so position 4 opens
		// item 3.
		Goods goods = host.goodsAdapter.getItem(position - 1);
		Intent intent = new Intent(host.getActivity(), GoodsActivity.class);
		intent.putExtra("goods_id", goods.id);
		host.startActivity(intent);
	}
}
