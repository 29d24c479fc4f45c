/*
 * Handles the coupon-claim reply for ReceiveCouponDialog, acting only on a reply whose tag equals
 * the dialog's requestTag.
 */
package com.taldavan.user.dialog;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;
import newx.util.Utils;

class ReceiveCouponRequestCallback extends LoggedInElsewhereListener {

	final ReceiveCouponDialog dialog;

	ReceiveCouponRequestCallback(ReceiveCouponDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (result.tag.equals(dialog.requestTag)) {
			SimpleModel model = (SimpleModel) result.data;
			// retcode "0" closes the dialog. "1" reports that the coupon has all been claimed, and
			// "2" reports that this user already claimed it. Any other code does nothing.
			if ("0".equals(model.retcode)) {
				dialog.dismiss();
			} else if ("1".equals(model.retcode)) {
				Utils.showToast(dialog.context, "该优惠券已被领完了！");
			} else if ("2".equals(model.retcode)) {
				Utils.showToast(dialog.context, "你已经领取过该优惠券了，不能重复领取！");
			}
		}
	}
}
