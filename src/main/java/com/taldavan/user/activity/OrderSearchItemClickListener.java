/*
 * Opens the order detail screen for a tapped search result, passing the order's id as "order_id".
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.OrderInfo;

class OrderSearchItemClickListener implements AdapterView.OnItemClickListener {

    final OrderSearchActivity activity;

    OrderSearchItemClickListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is offset by one, so position 1 maps to adapter item 0.
        OrderInfo item = activity.searchAdapter.getItem(position - 1);

        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", item.id);
        activity.startActivity(intent);
    }
}
