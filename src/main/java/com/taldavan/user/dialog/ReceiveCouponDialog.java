/*
 * Bottom dialog listing coupons passed in by the caller so the user can claim one. A row tap calls
 * receiveCoupon, which sends the claim request. ReceiveCouponRequestCallback checks the reply
 * against requestTag and then either closes the dialog or shows a message.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import android.view.WindowManager;
import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.widget.WjListView;

import java.util.List;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.UIUtils;

public class ReceiveCouponDialog extends Dialog {

	Context context;
	ReceiveCouponAdapter adapter;
	List<Coupon> coupons;
	/**
	 * Holds the tag of the most recent claim request; the callback ignores replies carrying any
	 * other tag.
	 */
	String requestTag;

	private LoggedInElsewhereListener callback = new ReceiveCouponRequestCallback(this);

	public ReceiveCouponDialog(Context context, List<Coupon> coupons) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.coupons = coupons;
	}

	final void receiveCoupon(String couponId) {
		// Starts from the shared user parameters and adds the claim action and the coupon id.
		Map<String, Object> params = CommonUtils.getUserParams();
		params.put("vs_act", "receivecoupon");
		params.put("id", couponId);
		requestTag = HttpRequest.getInstance().get(context, ApiUrls.getIndexUrl(), params, SimpleModel.class, callback, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_coupon_shop);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, UIUtils.getScreenH(context) / 2);
		getWindow().setGravity(Gravity.BOTTOM);

		WjListView listView = (WjListView) findViewById(R.id.listView);
		listView.setDivider(null);
		listView.forbidRefresh();
		adapter = new ReceiveCouponAdapter(this, context);
		listView.setAdapter(adapter);
		// The rows come only from the coupons given to the constructor; nothing is fetched here.
		adapter.setItems(coupons, false);
		
		listView.setOnItemClickListener(new ReceiveCouponItemClickListener(this));
	}

}
