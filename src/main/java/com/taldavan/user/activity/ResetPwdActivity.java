/*
 * Final step of password recovery. The "uuid" extra identifies the reset, and the user types a new
 * password twice. After local length and match checks, submitNewPassword posts the findpwdreset
 * call. Replies go to a ResetPwdRequestCallback built with this activity, not to the activity
 * itself.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag of the last reset request. It is package-visible and replaced on each submit.
	 */
	String requestTag;
	private String resetUuid;

	private EditText passwordEdit, passwordAgainEdit;
	private Button finishButton;
	/**
	 * This field initializer runs at construction, before onCreate, and hands this activity to the
	 * callback.
	 */
	private LoggedInElsewhereListener resultListener = new ResetPwdRequestCallback(
			this);

	private void initViews() {
		passwordEdit = (EditText) findViewById(R.id.new_password);
		ImageView passwordClearIcon = (ImageView) findViewById(R.id.delete_icon1);
		CommonUtils.bindClearButton(passwordEdit, passwordClearIcon);

		passwordAgainEdit = (EditText) findViewById(R.id.new_password_again);
		ImageView passwordAgainClearIcon = (ImageView) findViewById(R.id.delete_icon2);
		CommonUtils.bindClearButton(passwordAgainEdit, passwordAgainClearIcon);

		finishButton = (Button) findViewById(R.id.do_finish);
		finishButton.setOnClickListener(this);
	}

	private void submitNewPassword() {
		String newPassword = passwordEdit.getText().toString();
		String newPasswordAgain = passwordAgainEdit.getText().toString();

		// Same 6 to 18 char rule as registration, but failures show a Toast instead of a dialog.
		if (Utils.isEmpty(newPassword) || newPassword.length() < 6
				|| newPassword.length() > 18) {
			Toast.makeText(this, "请输入长度 6-18 位的新密码！", Toast.LENGTH_LONG)
					.show();
			return;
		}

		if (!newPassword.equals(newPasswordAgain)) {
			Toast.makeText(this, "两次输入的密码不一样！", Toast.LENGTH_LONG).show();
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "findpwdreset");
		// resetUuid is null if the extra was missing, and it is put in the map as is.
		params.put("uuid", resetUuid);
		params.put("newpwd", newPassword);
		requestTag = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(),
				params, SimpleModel.class, resultListener, false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the finish button is registered with this listener.
		case R.id.do_finish:
			submitNewPassword();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		resetUuid = getIntent().getStringExtra("uuid");
		initViews();
	}
}
