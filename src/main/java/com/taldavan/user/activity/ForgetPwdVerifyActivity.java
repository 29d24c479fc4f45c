/*
 * Handles the verification-code step of password recovery. It reads the phone ("telVal") and uuid
 * from the intent, shows the number, and starts a VerifyCountdownTimer on creation. The user can
 * request a new code or submit the received one. Both calls share ForgetPwdVerifyCallback, and
 * their ids are kept in countRequestId and verifyRequestId.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class ForgetPwdVerifyActivity extends BaseActivity implements View.OnClickListener {
	
	String verifyRequestId;
	String countRequestId;
	VerifyCountdownTimer countDownTimer;	
	private TextView promptText;
	private TextView numberText;
	private EditText codeEdit;
	private Button nextBtn;
	Button countBtn;
	private String phone;
	private String uuid;
	private LoggedInElsewhereListener callback = new ForgetPwdVerifyCallback(this);
	
	private void initViews() {
		codeEdit = (EditText) findViewById(R.id.msg_code);
		promptText = (TextView) findViewById(R.id.promptText);
		promptText.setText(Html.fromHtml("我们已发送<font color=\"#EC2A2A\">验证码短信</font>到这个号码"));
		numberText = (TextView) findViewById(R.id.numberText);
		numberText.setText("+86 " + phone);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		countBtn = (Button) findViewById(R.id.countBtn);
		countBtn.setOnClickListener(this);
	}
	
	private void requestCode() {
		// The button text acts as the state: a new code is requested only when it reads exactly
		// 重发验证码 and a phone is known, so taps at any other text do nothing.
		if ("重发验证码".equals(countBtn.getText().toString()) && !Utils.isEmpty(phone)) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("app", "api_user");
			// This is the same action ForgetPwdActivity sends for the first code.
			parameters.put("vs_act", "findpwdcheckuser");
			parameters.put("phone", phone);
			countRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), parameters, SimpleModel.class,
					callback, false);
		}
	}
	
	private void verifyCode() {
		String code = codeEdit.getText().toString();
		if (Utils.isEmpty(code)) {
			// An empty code opens a prompt dialog, and no request is sent.
			new PromptDialog(this).showPrompt(0, "请输入验证码！");
		} else {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("app", "api_user");
			parameters.put("vs_act", "findpwdcheck");
			// The uuid comes from the intent extras, not from UserSession, and is sent with the
			// phone and the entered code.
			parameters.put("uuid", uuid);
			parameters.put("phone", phone);
			parameters.put("code", code);
			verifyRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), parameters, SimpleModel.class,
					callback, false);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.countBtn:
			requestCode();
			break;
		case R.id.nextBtn:
			verifyCode();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_verify);
		Intent intent = getIntent();
		phone = intent.getStringExtra("telVal");
		uuid = intent.getStringExtra("uuid");
		// Must follow reading the extras, because initViews writes the phone into numberText.
		initViews();
		// 60 * 1000 = 60000 ms in total with 1000 ms ticks, which gives 60 one-second steps.
		countDownTimer = new VerifyCountdownTimer(this, 60 * 1000, 1 * 1000);
		countDownTimer.start();
	}

}
