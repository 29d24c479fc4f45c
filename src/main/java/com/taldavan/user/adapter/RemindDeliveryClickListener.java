/*
 * Sends a delivery reminder for the row's order through OrderCenterAdapter.remindDelivery when the
 * button is tapped.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.OrderInfo;

class RemindDeliveryClickListener implements View.OnClickListener {
    final OrderCenterAdapter adapter;
    final OrderInfo info;

    RemindDeliveryClickListener(OrderCenterAdapter adapter, OrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.remindDelivery(info);
    }
}
