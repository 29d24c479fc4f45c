/*
 * Handles the first step of password recovery. It checks the entered phone number locally, then
 * sends a findpwdcheckuser request whose response goes to ForgetPwdRequestCallback. The public
 * static instance field points to the most recently created activity. It is set in onCreate and is
 * not cleared anywhere in this class.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	public static ForgetPwdActivity instance = null;
	EditText phoneEdit;
	private String phone;
	String requestId;
	private LoggedInElsewhereListener callback = new ForgetPwdRequestCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_code);
		instance = this;
		initViews();
	}

	private void checkPhone() {
		phone = phoneEdit.getText().toString();
		// An empty number or one rejected by CommonUtils.isPhoneNumber only shows a toast, and no
		// request is sent.
		if (Utils.isEmpty(phone) || !CommonUtils.isPhoneNumber(phone)) {
			Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
		} else {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("app", "api_user");
			parameters.put("vs_act", "findpwdcheckuser");
			// Only the phone is sent. Unlike the finance screens, no account or uuid is included.
			parameters.put("phone", phone);
			requestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), parameters, SimpleModel.class,
					callback, false);
		}
	}

	public void initViews() {
		findViewById(R.id.next).setOnClickListener(this);
		HeaderWidget headerWidget = (HeaderWidget) findViewById(R.id.header);
		headerWidget.setTitle(R.string.forget_password);
		phoneEdit = (EditText) findViewById(R.id.phone);
		// Links the clear icon to the phone field through CommonUtils.
		CommonUtils.bindClearButton(phoneEdit, (ImageView) findViewById(R.id.phone_clear));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			checkPhone();
			break;
		default:
			break;
		}
	}

}
