/*
 * Runs a withdrawal form with an amount, a pay password and a bank card. The card is chosen in
 * BankCardActivity and handed back through UserSession.bankCard, which onResume takes and clears.
 * Three server calls share one FinanceWithdrawRequestCallback. getpaypwd is sent on resume while
 * UserSession.hasPayPassword is false. getcertification is sent on confirm when
 * UserSession.nameAuth is null. userwithdraw is posted by submitWithdraw after its local checks
 * pass. Each call's request id is kept in its own field.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.BankCard;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class FinanceWithdrawActivity extends BaseActivity implements View.OnClickListener {
	private TextView bankCardText;
	private EditText amountEdit;
	private EditText payPwdEdit;
	private BankCard selectedBankCard;
	String withdrawRequestId;
	String certRequestId;
	String payPwdRequestId;
	private LoggedInElsewhereListener callback = new FinanceWithdrawRequestCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_withdraw);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserSession.bankCard != null) {
			selectedBankCard = UserSession.bankCard;
			// Clearing the shared slot means the card is applied once. A later pick in
			// BankCardActivity replaces selectedBankCard on the next resume.
			UserSession.bankCard = null;
			bankCardText.setText(selectedBankCard.bankcard);
		}
		// Until UserSession.hasPayPassword is true the server is asked again on every resume.
		if (!UserSession.hasPayPassword) {
			checkPayPwd();
		}
	}

	private void initViews() {
		// Without a logged-in user the balance view keeps its layout text.
		if (UserSession.currentUser != null) {
			((TextView) findViewById(R.id.total_balance)).setText(String.valueOf(UserSession.currentUser.remainder));
		}
		bankCardText = (TextView) findViewById(R.id.bank_card);
		amountEdit = (EditText) findViewById(R.id.get_balance);
		payPwdEdit = (EditText) findViewById(R.id.pay_pwd);
		findViewById(R.id.bank_layout).setOnClickListener(this);
		findViewById(R.id.look_withdraw).setOnClickListener(this);
		findViewById(R.id.do_sure_btn).setOnClickListener(this);
	}

	private void checkPayPwd() {
		// Without a logged-in user, LoginActivity is opened instead of querying the pay password.
		if(UserSession.currentUser == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("app", "api_user");
			parameters.put("vs_act", "getpaypwd");
			parameters.put("account", UserSession.currentUser.username);
			parameters.put("uuid", UserSession.currentUser.uuid);
			payPwdRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), parameters,
					SimpleModel.class, callback, false);
		}
	}

	/**
	 * The checks run in a fixed order, and the first failure shows a toast and stops: pay password
	 * set, amount given, password given, card chosen, amount format valid, amount above zero,
	 * amount not above the balance. For example, with remainder "100.5", an amount of "120" passes
	 * the first five checks and gets the balance toast quoting 100.5.
	 */
	final void submitWithdraw() {
		if (!UserSession.hasPayPassword) {
			Toast.makeText(this, "亲，您还没有设置支付密码，快去个人账户页面设置吧！", Toast.LENGTH_LONG).show();
			return;
		}
		String amount = amountEdit.getText().toString();
		String payPwd = payPwdEdit.getText().toString();
		if (Utils.isEmpty(amount)) {
			Toast.makeText(this, "亲，请输入提现金额哦！", Toast.LENGTH_LONG).show();
		} else if (Utils.isEmpty(payPwd)) {
			Toast.makeText(this, "亲，请输入支付密码哦！", Toast.LENGTH_LONG).show();
		} else if (selectedBankCard == null) {
			Toast.makeText(this, "亲，请选择提现的银行卡哦！", Toast.LENGTH_LONG).show();
		} else if (!CommonUtils.isValidAmount(amount)) {
			Toast.makeText(this, "亲，提现金额格式不正确哦！", Toast.LENGTH_LONG).show();
		} else if (CommonUtils.parseFloatSafe(amount) <= 0) {
			Toast.makeText(this, "亲，提现金额应大于0元哦！", Toast.LENGTH_LONG).show();
		} else if (CommonUtils.parseFloatSafe(amount) > CommonUtils
				.parseFloatSafe(UserSession.currentUser.remainder)) {
			Toast.makeText(this, "亲，您的提现金额不足，最多“" + UserSession.currentUser.remainder + "”元哦！",
					Toast.LENGTH_LONG).show();
		} else {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("app", "api_user");
			parameters.put("vs_act", "userwithdraw");
			parameters.put("account", UserSession.currentUser.username);
			parameters.put("uuid", UserSession.currentUser.uuid);
			parameters.put("money", amount);
			parameters.put("bankid", selectedBankCard.id);
			parameters.put("pwd", payPwd);
			// Unlike the other calls, this one is a POST, and it carries the amount, the bank card
			// id and the entered pay password.
			withdrawRequestId = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(), parameters,
					SimpleModel.class, callback, false);
		}
	}

	private void confirmWithdraw() {
		if(UserSession.currentUser == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else if (UserSession.nameAuth == null) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("app", "api_user");
			parameters.put("vs_act", "getcertification");
			parameters.put("account", UserSession.currentUser.username);
			parameters.put("uuid", UserSession.currentUser.uuid);
			certRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), parameters,
					NameAuthentication.class, callback, true);
		} else {
			submitWithdraw();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.do_sure_btn:
			confirmWithdraw();
			break;
		case R.id.bank_layout:
			Intent intent = new Intent(this, BankCardActivity.class);
			// Tells BankCardActivity it was opened for a withdrawal.
			intent.putExtra("isWithdraw", true);
			startActivity(intent);
			break;
		case R.id.look_withdraw:
			Intent balanceIntent = new Intent(this, FinanceBalanceActivity.class);
			// Opens FinanceBalanceActivity on tab 1.
			balanceIntent.putExtra("tab", 1);
			startActivity(balanceIntent);
			break;
		default:
			break;
		}
	}

}
