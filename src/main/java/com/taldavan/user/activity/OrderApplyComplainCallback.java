package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.RefundAfterSale;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Upload;
import com.taldavan.user.util.UserSession;

import java.util.List;

import newx.component.net.Result;
import newx.util.Utils;

/**
 * Routes finished requests for the complaint screen by matching each result's tag against the tags
 * the activity stored when it sent them.
 */
class OrderApplyComplainCallback extends LoggedInElsewhereListener {

    final OrderApplyComplainActivity activity;

    OrderApplyComplainCallback(OrderApplyComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    @Override
    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);
        // The submit tag is checked first, so a response whose tag matches it is never treated as
        // an upload.
        if (!Utils.isEmpty(activity.submitRequest) && activity.submitRequest.equals(result.tag)) {
            SimpleModel data = (SimpleModel) result.data;
            if ("0".equals(data.retcode)) {
                // Success sets the shared UserSession.ordersChanged flag to true before the
                // success dialog is shown.
                UserSession.ordersChanged = true;
                activity.showSuccessDialog();
            }
        } else if (!Utils.isEmpty(activity.complainDetailRequest)
                && activity.complainDetailRequest.equals(result.tag)) {
            RefundAfterSale data = (RefundAfterSale) result.data;
            if ("0".equals(data.retcode)) {
                // Complaint details fill the same text views as the order detail branch; whichever
                // response arrives last wins.
                activity.orderCodeText.setText(data.ordersn);
                activity.shopNameText.setText(data.shopname);
                activity.refundText.setText("￥" + data.money);
            }
        } else if (activity.orderDetailRequest != null
                && result.tag.equals(activity.orderDetailRequest)) {
            OrderDetail data = (OrderDetail) result.data;
            List<Goods> list = data.list;

            // An order with no goods leaves the views untouched, even when retcode is "0".
            if ("0".equals(data.retcode) && list != null && list.size() != 0) {
                activity.orderCodeText.setText(data.ordersn);
                activity.shopNameText.setText(data.shopname);
                activity.refundLabelText.setText("订单价格:");
                activity.refundText.setText("￥" + data.totalmoney);
            }
        } else {
            // Each finished image upload stores its URL; the complaint is sent once all uploads are done
            for (int i = 0; i < activity.uploadRequests.length; i++) {
                // Each upload is matched by index, so uploadedUrls[i] stays aligned with the
                // upload that was sent as uploadRequests[i].
                if (!Utils.isEmpty(activity.uploadRequests[i])
                        && activity.uploadRequests[i].equals(result.tag)) {
                    Upload data = (Upload) result.data;
                    if (!"0".equals(data.retcode)) {
                        new PromptDialog(activity).showPrompt(0, "图片上传失败！");
                        // On the first failed upload the method returns before the count check, so
                        // the complaint is never submitted.
                        return;
                    } else {
                        activity.uploadedUrls[i] = data.url;
                        activity.pendingUploadCount--;
                    }
                }
            }

            // Runs for every unmatched tag as well; if pendingUploadCount was already zero, any stray
            // response triggers another submit.
            if (activity.pendingUploadCount == 0) {
                activity.submitComplain();
            }
        }
    }
}
