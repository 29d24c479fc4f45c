/*
 * Dispatches network replies for the order confirmation screen by comparing each result's tag with
 * the request tags stored on the activity. An address fills the receiver fields, a created order
 * starts payment, the pay password check sets a flag, and a shipping fee is applied to the
 * adapter's selected group.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Address;
import com.taldavan.user.model.Buy;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class OrderVerifyRequestCallback extends LoggedInElsewhereListener {
	
	final OrderVerifyActivity activity;
	OrderVerifyRequestCallback(OrderVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		
		if(result.tag.equals(activity.addressRequest)) {
			activity.address = (Address) result.data;
			// The address object is stored even when retcode is not 0, but the fields are filled
			// only on success.
			if("0".equals(activity.address.retcode)) {
				activity.usernameText.setText(activity.address.name);
				activity.telText.setText(activity.address.tel);
				activity.addressText.setText(activity.address.address);
			}
		}
		else if(result.tag.equals(activity.orderRequest)) {
			Buy item = (Buy) result.data;
			if("0".equals(item.retcode)) {
				
				// The amount paid is the total clamped at 0.
				activity.pay(item.orderid, activity.totalMoney < 0 ? 0 : activity.totalMoney, new OrderCreateCallback(this));
			}
			else {
				Toast.makeText(activity, "生成订单失败：" + item.msg, Toast.LENGTH_LONG).show();
			}
		}
		else if(result.tag.equals(activity.payPwdRequest)) {
			SimpleModel item = (SimpleModel) result.data;
			// Only retcode 1 means a password exists; any other code clears the flag.
			activity.hasPayPassword = "1".equals(item.retcode) ? true : false;
		}
		else if(result.tag.equals(activity.shipFeeRequest)) {
			SimpleModel item = (SimpleModel) result.data;
			if("0".equals(item.retcode)) {
				activity.adapter.applyDeliveryFee(item.shipfee);
			}
		}
	}
}
