/*
 * Shows the logged-in user's finance summary (balance, weibi, weidou, commission and coupon
 * count), all read from UserSession.currentUser, and opens the matching finance screen when a row
 * is tapped. The ID-card row depends on UserSession.nameAuth. If it is null when the screen is
 * created, a getcertification request is sent with the user's account and uuid, and its response
 * goes to FinanceCenterRequestCallback, which is built with this activity. onResume checks
 * UserSession.nameAuth again, so the card number appears once it has been set, for example after
 * returning from BindIDCardActivity.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;

public class FinanceCenterActivity extends BaseActivity implements View.OnClickListener {
	private TextView balanceText;
	private TextView weibiText;
	private TextView weidouText;
	private TextView commissionText;
	private TextView couponText;
	TextView idcardText;
	ImageView arrowIdcard;
	String requestId;

	/**
	 * Built during field initialisation with this activity, so the callback can reach the views
	 * and requestId below.
	 */
	private LoggedInElsewhereListener callback = new FinanceCenterRequestCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_center);
		initViews();
		// The request is sent only at creation. If nameAuth is filled in later, onResume shows the
		// card.
		if (UserSession.nameAuth == null) {
			requestCertification();
		} else {
			idcardText.setText(UserSession.nameAuth.card);
			// Once a card is known the row no longer offers binding, so its arrow is hidden. Taps
			// still reach startBindIdCard, which then shows a toast.
			arrowIdcard.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (UserSession.nameAuth != null) {
			idcardText.setText(UserSession.nameAuth.card);
			arrowIdcard.setVisibility(View.GONE);
		}
	}

	/**
	 * Expects UserSession.currentUser to be set. Each figure is shown by joining the raw field
	 * value with a unit or currency sign, for example a remainder of 12.5 shows as ￥12.5.
	 * idcardText and arrowIdcard must be found here before onCreate's nameAuth branch uses them.
	 */
	private void initViews() {
		balanceText = (TextView) findViewById(R.id.balance_text);
		balanceText.setText("￥" + UserSession.currentUser.remainder);
		weibiText = (TextView) findViewById(R.id.weibi_text);
		weibiText.setText(UserSession.currentUser.weibi + "币");
		weidouText = (TextView) findViewById(R.id.weidou_text);
		weidouText.setText(UserSession.currentUser.weidou + "豆");
		commissionText = (TextView) findViewById(R.id.commission_text);
		commissionText.setText("￥" + UserSession.currentUser.free);
		couponText = (TextView) findViewById(R.id.coupon_text);
		couponText.setText(UserSession.currentUser.coupon + "张");
		findViewById(R.id.balanceRela).setOnClickListener(this);
		findViewById(R.id.weibiRela).setOnClickListener(this);
		findViewById(R.id.weidouRela).setOnClickListener(this);
		findViewById(R.id.commissionRela).setOnClickListener(this);
		findViewById(R.id.couponRela).setOnClickListener(this);
		findViewById(R.id.withdraw).setOnClickListener(this);
		findViewById(R.id.bind_idcard).setOnClickListener(this);
		idcardText = (TextView) findViewById(R.id.idcard);
		arrowIdcard = (ImageView) findViewById(R.id.arrow_idcard);
		findViewById(R.id.bankcard).setOnClickListener(this);
	}
	
	/**
	 * Opens the binding screen only when no name authentication is cached. Otherwise it tells the
	 * user an ID card is already bound.
	 */
	private void startBindIdCard() {
		if(UserSession.nameAuth != null){
			Toast.makeText(this, "亲，您已经绑定过身份证啦！", Toast.LENGTH_LONG).show();
		} else {
		    Intent intent = new Intent(this, BindIDCardActivity.class);
		    startActivity(intent);
		}
	}

	// 请求认证信息
	private void requestCertification() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("app", "api_user");
		parameters.put("vs_act", "getcertification");
		parameters.put("account", UserSession.currentUser.username);
		parameters.put("uuid", UserSession.currentUser.uuid);
		// The id returned for this GET request is kept in a package-private field, where the
		// callback, which holds this activity, can reach it.
		requestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), parameters, NameAuthentication.class, callback, false);
	}

	@Override
	public void onClick(View view) {
		// Stays null for the bind_idcard case and for unknown ids, which start nothing or start
		// their own screen.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.balanceRela:
			intent = new Intent(this, FinanceBalanceActivity.class);
			break;
		case R.id.weibiRela:
			intent = new Intent(this, FinanceWeiBiWeiDouActivity.class);
			// bdMark picks the currency: "1" for weibi, "2" for weidou. FinanceWeiBiWeiDouActivity
			// reads it and passes it to TwoTabPagerAdapter.
			intent.putExtra("bdMark", "1");
			break;
		case R.id.weidouRela:
			intent = new Intent(this, FinanceWeiBiWeiDouActivity.class);
			intent.putExtra("bdMark", "2");
			break;
		case R.id.commissionRela:
			intent = new Intent(this, FinanceCommissionActivity.class);
			break;
		case R.id.couponRela:
			intent = new Intent(this, FinanceCouponActivity.class);
			break;
		case R.id.withdraw:
			intent = new Intent(this, FinanceWithdrawActivity.class);
			break;
		case R.id.bind_idcard:		
			startBindIdCard();
			break;
		case R.id.bankcard:
			intent = new Intent(this, BankCardActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
