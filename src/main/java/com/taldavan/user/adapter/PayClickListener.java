/*
 * Opens payment for one order row, parsing its money string with the safe parser and passing a
 * PayResultCallback that reopens the order list on success.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.activity.BaseCartActivity;
import com.taldavan.user.activity.OrderCenterActivity;
import com.taldavan.user.model.OrderInfo;
import com.taldavan.user.util.CommonUtils;

/**
 * Starts payment for the order through the hosting OrderCenterActivity, or the order search
 * (a BaseCartActivity).
 */
class PayClickListener implements View.OnClickListener {
    final OrderCenterAdapter adapter;
    final OrderInfo info;

    PayClickListener(OrderCenterAdapter adapter, OrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Any context that is not an OrderCenterActivity is cast to BaseCartActivity, so the
        // adapter must be hosted by one of the two.
        if (adapter.context instanceof OrderCenterActivity) {
            ((OrderCenterActivity) adapter.context).showPayment(info.id, CommonUtils.parseFloatSafe(info.money), new PayResultCallback(this));
        } else {
            ((BaseCartActivity) adapter.context).showPayment(info.id, CommonUtils.parseFloatSafe(info.money), new PayResultCallback(this));
        }
    }
}
