/*
 * Confirm handler for cancelling an after-sales request: it records the chosen sale on the owning
 * adapter, then sends a cancel request through HttpRequest with the session's account and uuid.
 * The request id that comes back is stored on the adapter, and the response goes to the adapter's
 * requestCallback.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.RefundAfterSale;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

class CancelConfirmListener
        implements View.OnClickListener {
    final RefundAfterSaleAdapter owner;
    final RefundAfterSale sale;

    CancelConfirmListener(RefundAfterSaleAdapter owner, RefundAfterSale sale) {
        this.owner = owner;
        this.sale = sale;
    }

    public void onClick(View v) {
        // Set before the request is sent, so the adapter already holds this sale when any response
        // arrives.
        owner.selectedSale = sale;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "cancelaftersale");
        // Reads UserSession.currentUser directly, so a signed-in user must exist before this runs.
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("id", sale.id);
        HttpRequest request = HttpRequest.getInstance();
        owner.cancelRequestId = request.get(owner.context, ApiUrls.getIndexUrl(), params,
                SimpleModel.class, owner.requestCallback, false);
    }
}
