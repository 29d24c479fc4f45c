/*
 * Once payment is confirmed in the receipt dialog, reopens OrderCenterActivity on the adapter's
 * tab and finishes the current screen, which requires the adapter's context to be an Activity.
 */
package com.taldavan.user.adapter;

import android.app.Activity;
import android.content.Intent;

import com.taldavan.user.activity.OrderCenterActivity;
import com.taldavan.user.dialog.PayConfirmListener;

class OrderCenterRedirect implements PayConfirmListener {

    final OrderCenterAdapter adapter;

    OrderCenterRedirect(OrderCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPayConfirmed() {
        Intent intent = new Intent(adapter.context, OrderCenterActivity.class);
        intent.putExtra("tab", adapter.tab);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
}
