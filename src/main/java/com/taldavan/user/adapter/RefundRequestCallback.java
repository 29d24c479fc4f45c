/*
 * Handles replies for RefundAfterSaleAdapter and tells its two requests apart by comparing
 * result.tag with the adapter's requestId and cancelRequestId.
 */
package com.taldavan.user.adapter;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class RefundRequestCallback extends LoggedInElsewhereListener{

	RefundAfterSaleAdapter adapter;
	RefundRequestCallback(RefundAfterSaleAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// Both branches change adapter.selectedSale, so only one sale is tracked at a time; on
		// retcode "0" each sets that sale's status and sets UserSession.ordersChanged.
		if(result.tag.equals(adapter.requestId)){
			SimpleModel model = (SimpleModel) result.data;
			if("0".equals(model.retcode)){
				adapter.dialog.dismiss();
				adapter.selectedSale.status = "5";
				adapter.notifyDataSetChanged();
				UserSession.ordersChanged = true;
			}
		}else if(result.tag.equals(adapter.cancelRequestId)){
			SimpleModel model = (SimpleModel) result.data;
			if("0".equals(model.retcode)){
				// A successful cancel sets status "3" with close_type "1".
				adapter.selectedSale.status = "3";
				adapter.selectedSale.close_type="1";
				adapter.notifyDataSetChanged();
				UserSession.ordersChanged = true;
			}
		}
	}

	
}
