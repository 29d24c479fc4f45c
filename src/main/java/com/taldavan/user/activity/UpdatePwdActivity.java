/*
 * Lets a logged-in user change either the login password or the payment password. Two tabs set
 * passwordType to 1 or 2 through switchTab, and each of the three text fields gets a clear button.
 * The confirm button runs submitPassword, which checks the input locally and posts a modifypwd
 * request; the reply goes to an UpdatePwdRequestCallback. When no user is logged in, confirming
 * opens the login screen instead.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

	// 1 登陆密码 2 支付密码
	private int passwordType = 1;

	// 原始密码 新密码 重复密码
	int fieldCount = 3;
	/**
	 * fieldCount sizes both arrays and bounds the loop in initViews, so it must match the lengths
	 * of fieldIds and deleteIconIds. Index 0 holds the old password, 1 the new one and 2 the
	 * repeat.
	 */
	EditText[] passwordFields = new EditText[fieldCount];
	// 原始密码 新密码 重复密码 清空文本
	private ImageView[] deleteIcons = new ImageView[fieldCount];
	// 密码字段ID
	private int[] fieldIds = { R.id.old_password, R.id.new_password, R.id.new_password_again };
	// 清空字段ID
	private int[] deleteIconIds = { R.id.delete_icon1, R.id.delete_icon2, R.id.delete_icon3 };

	// 登陆密码 支付密码
	private TextView tabLoginPassword;
	private TextView tabPayPassword;
	/**
	 * Styles are chosen from the old passwordType before it is replaced. For example, going from 1
	 * to 2 gives the login tab the out background and header colour, and the pay tab the in
	 * background and white text. Clicking the tab that is already active changes nothing.
	 */
	private void switchTab(int type) {
		if (type != passwordType) {
			tabLoginPassword.setBackgroundResource(passwordType == 2 ? R.drawable.textview_style_password_in : R.drawable.textview_style_password_out);
			tabLoginPassword.setTextColor(getResources().getColor(passwordType == 2 ? R.color.white : R.color.color_header));
			tabPayPassword.setBackgroundResource(passwordType == 2 ? R.drawable.textview_style_password_out : R.drawable.textview_style_password_in);
			tabPayPassword.setTextColor(getResources().getColor(passwordType == 2 ? R.color.color_header : R.color.white));
			passwordType = type;
		}
	}

	String requestTag;
	private LoggedInElsewhereListener requestCallback = new UpdatePwdRequestCallback(this);

	// 密码切换按钮事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_login_password: // 登陆密码
			switchTab(1);
			break;
		case R.id.tab_pay_password: // 支付密码
			switchTab(2);
			break;
		case R.id.do_sure_btn: // 确定
			submitPassword();
			break;
		default:
			break;
		}
	}

	// 初始化控件
	public void initViews() {
		tabLoginPassword = (TextView) findViewById(R.id.tab_login_password);
		tabLoginPassword.setOnClickListener(this);
		tabPayPassword = (TextView) findViewById(R.id.tab_pay_password);
		tabPayPassword.setOnClickListener(this);
		// Each field is paired with the delete icon at the same index, because fieldIds and
		// deleteIconIds are kept in the same order.
		for (int i = 0; i < fieldCount; i++) {
			passwordFields[i] = (EditText) findViewById(fieldIds[i]);
			deleteIcons[i] = (ImageView) findViewById(deleteIconIds[i]);
			CommonUtils.bindClearButton(passwordFields[i], deleteIcons[i]);
		}
		findViewById(R.id.do_sure_btn).setOnClickListener(this);
	}

	/**
	 * 提交密码
	 */
	public void submitPassword() {
		// Checked before any field is read, so a logged-out user is sent to login without
		// validation.
		if (UserSession.currentUser == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			String oldPwd = passwordFields[0].getText().toString();
			String newPwd = passwordFields[1].getText().toString();
			String pwdConfirmation = passwordFields[2].getText().toString();
			if (Utils.isEmpty(oldPwd)) {
				Toast.makeText(this, "请输入旧密码！", Toast.LENGTH_LONG).show();
			} else if (Utils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 18) {
				Toast.makeText(this, "请输入长度 6-18 位的新密码！", Toast.LENGTH_LONG).show();
			} else if (!newPwd.equals(pwdConfirmation)) {
				Toast.makeText(this, "两次输入的密码不一样！", Toast.LENGTH_LONG).show();
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("app", "api_user");
				params.put("vs_act", "modifypwd");
				params.put("account", UserSession.currentUser.username);
				params.put("uuid", UserSession.currentUser.uuid);
				// Sent as "1" or "2", taken from the tab that is selected at submit time.
				params.put("type", String.valueOf(passwordType));
				params.put("oldpwd", oldPwd);
				// Both passwords are sent exactly as typed, with no trimming.
				params.put("newpwd", newPwd);
				// 新建 http 请求
				requestTag = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(), params, SimpleModel.class, requestCallback, false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_update_password);
		initViews();
	}

}
