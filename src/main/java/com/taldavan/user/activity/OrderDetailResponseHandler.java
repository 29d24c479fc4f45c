/*
 * Routes network responses for the order detail screen by comparing the result tag with the
 * activity's stored tags for the detail, deal, refund and ticket return requests. A detail
 * response fills the activity's model, lists, status actions and bound views; the others show a
 * toast and, when a refund or return succeeds, close or reopen the screen. Tags are compared by
 * calling equals on result.tag, so request fields that are still unset simply never match.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;
import newx.util.Utils;

class OrderDetailResponseHandler extends LoggedInElsewhereListener {

    final OrderDetailActivity activity;

    OrderDetailResponseHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    @Override
    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);

        if (result.tag.equals(activity.detailRequest)) {
            OrderDetail data = (OrderDetail) result.data;

            // A response without goods lines is ignored, so whatever detail was shown before stays
            // in place.
            if (!"0".equals(data.retcode) || data.list == null || data.list.size() <= 0)
                return;

            // Stored before the views are set up; the action buttons later read its total and
            // service list from this field.
            activity.orderDetail = data;
            activity.initListViews();
            activity.showStatusActions(data.status);
            activity.orderAdapter.setOrderDetail(data);
            activity.bindOrderDetail(data);

        } else if (result.tag.equals(activity.dealRequest)) {
            SimpleModel data = (SimpleModel) result.data;

            if ("0".equals(data.retcode)) {
                Toast.makeText(activity, "提醒发货成功！", Toast.LENGTH_LONG).show();
            } else if ("3".equals(data.retcode)) {
                Toast.makeText(activity, "亲，您已经提醒过啦！", Toast.LENGTH_LONG).show();
            }
        } else if (result.tag.equals(activity.refundRequest)) {
            SimpleModel data = (SimpleModel) result.data;
            // Messages indexed by the refund request's retcode
            String[] msg = {"申请退款成功！",
                    "亲，没有该订单哦！",
                    "对不起，订单在购买当天不许退款！",
                    "对不起，退款失败，请联系示例商城客服！"};

            // Retcode picks the message by index, for example "2" shows the third string. Codes
            // outside 0 to 3 show the response's own message instead.
            int code = CommonUtils.safeParseInt(data.retcode);
            if (code >= 0 && code < msg.length) {
                Toast.makeText(activity, msg[code], Toast.LENGTH_LONG).show();
            } else {
                // An empty server message gives a toast with empty text.
                Utils.showToast(activity, Utils.isEmpty(data.msg) ? "" : data.msg);
            }
            // Only a successful refund sets the shared ordersChanged flag and closes the screen;
            // the toast above has already been shown.
            if ("0".equals(data.retcode)) {
                UserSession.ordersChanged = true;
                activity.finish();
            }
        } else if (result.tag.equals(activity.returnRequest)) {
            SimpleModel data = (SimpleModel) result.data;
            if ("0".equals(data.retcode)) {
                Toast.makeText(activity, "退券成功！", Toast.LENGTH_LONG).show();
                // Success restarts the detail screen for the same order id and finishes this one,
                // so the order is loaded afresh; failures show the server message.
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("order_id", activity.orderId);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Utils.showToast(activity, Utils.isEmpty(data.msg) ? "" : data.msg);
            }
        }
    }
}
