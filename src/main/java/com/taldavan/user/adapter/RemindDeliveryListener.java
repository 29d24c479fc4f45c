/*
 * Handles replies to remind-delivery requests, first letting LoggedInElsewhereListener do its
 * shared handling and then showing a toast.
 */
package com.taldavan.user.adapter;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;
import newx.util.Utils;

class RemindDeliveryListener extends LoggedInElsewhereListener {
    final OrderCenterAdapter adapter;

    RemindDeliveryListener(OrderCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    @Override
    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);

        // Only the reply whose tag matches the adapter's latest request is handled. retcode "0"
        // reports success, "3" says a reminder was already sent, and any other code shows nothing.
        if (adapter.requestTag != null && result.tag.equals(adapter.requestTag)) {
            SimpleModel response = (SimpleModel) result.data;
            if ("0".equals(response.retcode)) {
                Utils.showToast(adapter.context, "提醒发货成功！");
            } else if ("3".equals(response.retcode)) {
                Utils.showToast(adapter.context, "亲，您已经提醒过啦！");
            }
        }
    }
}
