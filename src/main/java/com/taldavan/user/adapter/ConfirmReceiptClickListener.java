/*
 * Handles the confirm-receipt button of one order row by passing that row's order to
 * OrderCenterAdapter.confirmReceipt, which opens the payment dialog.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.OrderInfo;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderCenterAdapter adapter;
    final OrderInfo info;

    ConfirmReceiptClickListener(OrderCenterAdapter adapter, OrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmReceipt(info);
    }
}
