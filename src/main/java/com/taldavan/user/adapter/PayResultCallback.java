/*
 * Handles a payment result from PayClickListener: on success it reopens OrderCenterActivity on the
 * adapter's tab and finishes the current activity so the list reloads; a failed payment leaves the
 * screen as it is.
 */
package com.taldavan.user.adapter;

import android.app.Activity;
import android.content.Intent;

import com.taldavan.user.activity.OrderCenterActivity;
import com.taldavan.user.component.PaymentCallback;

class PayResultCallback implements PaymentCallback {
    final PayClickListener clickHandler;

    PayResultCallback(PayClickListener clickHandler) {
            this.clickHandler = clickHandler;
        }

    @Override
    public void onResult(boolean success) {
        if (success) {
            Intent intent = new Intent(clickHandler.adapter.context, OrderCenterActivity.class);
            intent.putExtra("tab", clickHandler.adapter.tab);
            clickHandler.adapter.context.startActivity(intent);
            ((Activity) clickHandler.adapter.context).finish();
        }
    }
}
