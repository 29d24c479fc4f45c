/*
 * Turns a tap on the coupon list into a selection: the tapped adapter item goes to the dialog's
 * listener, then the dialog closes.
 */
package com.taldavan.user.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Coupon;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

	final CouponSelectDialog dialog;

	CouponItemClickListener(CouponSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Coupon coupon = dialog.couponAdapter.getItem(position);
		if (dialog.selectListener != null) {
			dialog.selectListener.onCouponSelected(coupon);
		}
		// The dialog is dismissed even when no listener was set.
		dialog.dismiss();
	}
}
