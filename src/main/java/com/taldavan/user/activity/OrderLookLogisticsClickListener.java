/*
 * Opens the goods screen for a tapped item in the logistics page's order list, taking the Goods
 * from the activity's order adapter at the clicked position and sending its id as "goods_id".
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Goods;

class OrderLookLogisticsClickListener implements AdapterView.OnItemClickListener {

	final OrderLookLogisticsActivity activity;

	OrderLookLogisticsClickListener(OrderLookLogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the adapter directly, with no header offset.
		Goods item = (Goods) activity.orderAdapter.getItem(position);

		Intent intent = new Intent(activity, GoodsActivity.class);
		intent.putExtra("goods_id", item.id);
		activity.startActivity(intent);
	}

}
