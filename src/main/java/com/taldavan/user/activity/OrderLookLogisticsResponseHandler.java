/*
 * Fills the logistics screen from two responses, told apart by the activity's order detail and
 * logistic request tags. The order detail sets the order number, creation date, evaluation flag
 * and goods list, while the logistic response sets the carrier name, waybill number and tracking
 * entries. Each tag field is null-checked before comparison.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.Logistic;
import com.taldavan.user.model.LogisticList;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.util.CommonUtils;

import java.util.List;

import newx.component.net.Result;

class OrderLookLogisticsResponseHandler extends LoggedInElsewhereListener {

	final OrderLookLogisticsActivity activity;

	OrderLookLogisticsResponseHandler(OrderLookLogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);

		if (activity.orderDetailRequest != null
				&& result.tag.equals(activity.orderDetailRequest)) {
			OrderDetail data = (OrderDetail) result.data;
			List<Goods> list = data.list;

			if ("0".equals(data.retcode) && list != null && list.size() != 0) {
				// The status is cleared on the response object itself before that same object is
				// given to the adapter.
				data.status = "";
				activity.evalFlag = data.eval;
				activity.orderCodeText.setText(data.ordersn);
				activity.createTimeText.setText(CommonUtils.formatTimestampStr(
						data.createtime, "yyyy-MM-dd"));
				activity.orderAdapter.setOrderDetail(data);
			}
		} else if (activity.logisticRequest != null
				&& result.tag.equals(activity.logisticRequest)) {
			LogisticList data = (LogisticList) result.data;
			List<Logistic> list = data.list;

			if ("0".equals(data.retcode)) {
				activity.flowNameText.setText(data.flowname);
				activity.flowSnText.setText("运单号码: " + data.flowsn);

				// Carrier and waybill are shown even when no tracking entries come back; an empty
				// list leaves the adapter's existing entries untouched.
				if (list == null || list.size() == 0) {
					return;
				}

				activity.logisticAdapter.setLogistics(list);
			}
		}
	}
}
