/*
 * Opens the goods screen for the tapped line item of the order detail list, looking it up in the
 * activity's order adapter and passing its id as "goods_id".
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Goods;

class OrderDetailGoodsClickListener implements AdapterView.OnItemClickListener {

	final OrderDetailActivity activity;

	OrderDetailGoodsClickListener(OrderDetailActivity activity) {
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
