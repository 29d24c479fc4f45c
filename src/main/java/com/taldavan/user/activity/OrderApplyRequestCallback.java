/*
 * Handles the replies for the after-sales application screen: the order detail that fills the
 * goods list, the final apply request, and one upload request per picked image. Uploads and the
 * apply call run in sequence. Each successful upload records its URL in the matching slot and
 * lowers the pending count, and when the count reaches zero the apply request is sent.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Upload;
import com.taldavan.user.util.UserSession;

import java.util.List;

import newx.component.net.Result;
import newx.util.Utils;

class OrderApplyRequestCallback extends LoggedInElsewhereListener {
	
	final OrderApplyAfterSalesActivity activity;
	
	OrderApplyRequestCallback(OrderApplyAfterSalesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (activity.detailRequest != null
				&& result.tag.equals(activity.detailRequest)) {
			OrderDetail model = (OrderDetail) result.data;
			final List<Goods> list = model.list;
			if ("0".equals(model.retcode)) {
				// A successful reply with an empty or missing goods list leaves the screen as it
				// is.
				if (list != null && list.size() != 0) {
					activity.orderDetail = model;
					// The goods list is set up before the adapter receives the order and the
					// activity.
					activity.initGoodsList();
					activity.goodsAdapter.setOrderDetail(model);
					activity.goodsAdapter
							.setActivity(activity);
					activity.showMaxRefund();
				}
			}
		} else if (!Utils.isEmpty(activity.applyRequest)
				&& activity.applyRequest.equals(result.tag)) {
			SimpleModel model = (SimpleModel) result.data;
			if ("0".equals(model.retcode)) {
				Toast.makeText(activity, "申请售后成功！", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(activity, AfterSalesActivity.class);
				activity.startActivity(intent);
				activity.finish();
				// Session flags tell the order list and order detail screens to refresh.
				UserSession.ordersChanged = true;
				UserSession.orderDetailChanged = true;
			}
		} else {
			// Tags that match neither the detail nor the apply request are checked against each
			// upload slot; slot i of uploadRequests pairs with slot i of uploadedUrls.
			for (int i = 0; i < activity.uploadRequests.length; i++) {
				if (!Utils.isEmpty(activity.uploadRequests[i])
						&& activity.uploadRequests[i].equals(result.tag)) {
					Upload model = (Upload) result.data;
					if (!"0".equals(model.retcode)) {
						new PromptDialog(activity).showPrompt(0,
								"图片上传失败！");
						// A failed upload returns before the count check, so this reply never
						// calls submitApply.
						return;
					}
					activity.uploadedUrls[i] = model.url;
					--activity.pendingUploadCount;
				}
			}
			// With 3 uploads pending, the third success takes the count from 1 to 0 and the
			// application is submitted.
			if (activity.pendingUploadCount == 0) {
				activity.submitApply();
			}
		}
	}
}
