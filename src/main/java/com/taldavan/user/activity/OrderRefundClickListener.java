/*
 * Builds the applyrefund query from the logged-in user's uuid and account plus the order id, and
 * issues it as a GET through the shared HttpRequest instance with the activity's request callback.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

/**
 * Sends the refund request for the current order; the response is matched by the stored
 * refundRequest tag.
 */
class OrderRefundClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	OrderRefundClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "applyrefund");
		// Requires UserSession.currentUser to be set when the button is tapped.
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("account", UserSession.currentUser.username);
		params.put("orderid", activity.orderId);
		// The returned tag is stored so OrderDetailResponseHandler can recognise the reply; a
		// second click replaces it, and only the newer reply then matches.
		activity.refundRequest = HttpRequest.getInstance().get(activity, ApiUrls.getIndexUrl(), params,
				SimpleModel.class, activity.requestCallback, false);
	}
}
