/*
 * Bottom-anchored dialog that lets the user pick a coupon for a shop and an order total.
 * showCoupons stores the inputs, shows the dialog and then requests coupons. CouponRequestCallback
 * fills couponAdapter with the response, and the row and cancel listeners report the choice
 * through selectListener. These helper classes read this dialog's package-private fields directly.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.CouponList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.UIUtils;

public class CouponSelectDialog extends Dialog {

	private Context context;
	private String shopId;
	private float total;
	/**
	 * Holds the tag of the latest coupon request; responses carrying any other tag are ignored.
	 */
	String requestTag;
	CouponAdapter couponAdapter;
	OnCouponSelectedListener selectListener;

	private LoggedInElsewhereListener callback = new CouponRequestCallback(this);

	public CouponSelectDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
	}

	/**
	 * Without a logged-in user no request is sent: the login screen opens instead and the list
	 * stays empty.
	 */
	private void loadCoupons() {
		if (UserSession.currentUser == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("app", "api_user");
			params.put("vs_act", "getcoupon");
			params.put("account", UserSession.currentUser.username);
			params.put("uuid", UserSession.currentUser.uuid);
			params.put("shopid", shopId);
			// The float becomes text by concatenation, for example 10f gives "10.0" and 12.5f
			// gives "12.5".
			params.put("total", total + "");
			requestTag = HttpRequest.getInstance().get(context,
					ApiUrls.getIndexUrl(), params, CouponList.class, callback, false);
		}
	}
	
	public void showCoupons(String shopId, float total, OnCouponSelectedListener selectListener) {
		this.shopId = shopId;
		this.total = total;
		this.selectListener = selectListener;
		// show() must come before loadCoupons. The first show runs onCreate, which creates the
		// couponAdapter that the response callback writes into.
		show();
		loadCoupons();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_coupon);
		// Full width; the height is half the screen.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, UIUtils.getScreenH(context)/2);
		getWindow().setGravity(Gravity.BOTTOM);
		
		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setDivider(null);
		couponAdapter = new CouponAdapter(this, context);
		listView.setAdapter(couponAdapter);
		
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new NoCouponClickListener(this));
	}

}
