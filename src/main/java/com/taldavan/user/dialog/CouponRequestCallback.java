/*
 * Receives the coupon-list response for CouponSelectDialog and fills its adapter. Only a response
 * whose tag equals the dialog's latest requestTag is handled.
 */
package com.taldavan.user.dialog;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.model.CouponList;

import java.util.ArrayList;
import java.util.List;

import newx.component.net.Result;

class CouponRequestCallback extends LoggedInElsewhereListener {

	final CouponSelectDialog dialog;

	CouponRequestCallback(CouponSelectDialog dialog) {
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
			CouponList model = (CouponList) result.data;
			List<Coupon> coupons = new ArrayList<Coupon>();
			// Any retcode other than "0" leaves the list empty, so a failed lookup replaces
			// whatever rows were shown before with an empty list.
			if ("0".equals(model.retcode)) {
				coupons = model.list;
			}
			dialog.couponAdapter.setItems(coupons, false);
		}
	}
}
