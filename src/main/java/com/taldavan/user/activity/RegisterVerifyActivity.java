/*
 * Second registration step for the phone number passed in the "phone" extra. The user enters the
 * SMS code, a password twice, and an optional promotion code. onCreate starts a 60-second
 * countdown immediately, and a resend request is sent only while the resend button shows its
 * resend label. Each request's returned tag is saved so onRequestFinish can tell a register reply
 * from an SMS reply. A successful register stores a new User in UserSession, logs in through
 * ContactManager, and offers to set a payment password.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.ContactManager;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.User;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.component.net.OnHttpRequestListener;
import newx.component.net.Result;
import newx.util.Utils;

/**
 * 注册-验证
 */
public class RegisterVerifyActivity extends BaseActivity implements
		View.OnClickListener, OnHttpRequestListener {

	private String phone;
	private EditText codeEdit, pwdEdit, pwdRepeatEdit, promotionEdit;
	Button resendButton;
	private Button registerButton;

	private TextView phoneText, protocolText;
	private VerifyCodeCountDownTimer countDownTimer;
	/**
	 * These hold the tags HttpRequest returned for the last SMS and register calls. Each is null
	 * until the first request of its kind.
	 */
	private String smsTag, registerTag;

	private void initViews() {
		phoneText = (TextView) findViewById(R.id.phone);
		phoneText.setText(phone);
		codeEdit = (EditText) findViewById(R.id.code);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		pwdRepeatEdit = (EditText) findViewById(R.id.pwd_repeat);
		promotionEdit = (EditText) findViewById(R.id.promotion);

		protocolText = (TextView) findViewById(R.id.protocol);
		protocolText.setOnClickListener(this);

		resendButton = (Button) findViewById(R.id.resend);
		resendButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.register);
		registerButton.setOnClickListener(this);
	}

	private void requestSms() {
		// The button text is the gate: the request goes out only when the text equals this exact
		// string, and any other text on the button blocks it.
		if ("重发验证码".equals(resendButton.getText().toString()))
			if (!Utils.isEmpty(phone)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("app", "api_user");
				params.put("vs_act", "checkmobile");
				params.put("mobile", phone);
				params.put("type", "0");
				// Sent as a GET with the last argument true, while register posts with false. The
				// returned tag is matched in onRequestFinish.
				smsTag = HttpRequest
						.getInstance()
						.get(this, ApiUrls.getIndexUrl(), params,
								SimpleModel.class, this, true);
			}
	}

	private void register() {
		String pwd = pwdEdit.getText().toString(), repeat = pwdRepeatEdit
				.getText().toString(), code = codeEdit.getText().toString();
		// Checks run in order (code, then password length, then match) and stop at the first
		// failure, so only one prompt appears.
		if (Utils.isEmpty(code)) {
			new PromptDialog(this).showPrompt(0,
					"请输入验证码！");
			return;
		}
		// Length is counted in chars: 6 and 18 pass, while 5 and 19 fail.
		if (Utils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 18) {
			new PromptDialog(this).showPrompt(0,
					"请输入长度 6-18 位的密码！");
			return;
		}
		if (!pwd.equals(repeat)) {
			new PromptDialog(this).showPrompt(0,
					"两次输入的密码不一致！");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "register");
		params.put("phone", phone);
		params.put("pwd", pwd);
		params.put("code", code);
		// The promotion code is trimmed and may be empty; it is not checked here.
		params.put("sn", promotionEdit.getText().toString().trim());
		registerTag = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(),
				params, SimpleModel.class, this, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resend:
			requestSms();
			break;
		case R.id.register:
			register();
			break;
		case R.id.protocol:
			Intent intent = new Intent(this, ProtocolActivity.class);
			// Flag 0 selects the first protocol page in ProtocolActivity.
			intent.putExtra("flag", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_verify);

		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");

		initViews();

		// The countdown runs 60000 ms in 1000 ms ticks. It starts as soon as the screen opens, and
		// onRequestFinish restarts it after each successful resend.
		countDownTimer = new VerifyCodeCountDownTimer(this, 60000, 1000);
		countDownTimer.start();
	}

	@Override
	public void onRequestFinish(Result result) {
		// result.tag is dereferenced, so it must be non-null. A reply matching neither saved tag
		// is ignored.
		if (result.tag.equals(registerTag)) {
			SimpleModel model = (SimpleModel) result.data;
			// retcode "0" means success. The codes 1, 2 and 3 map to prompts for bad format, an
			// existing user name, and an SMS code mismatch. Any other code shows nothing.
			if ("0".equals(model.retcode)) {
				User user = new User();
				// The session user is built from the phone and the ids in the reply; the password
				// is not copied into it.
				user.username = phone;
				user.uuid = model.uuid;
				user.hxid = model.hxid;
				user.hxpwd = model.hxpwd;
				UserSession.currentUser = user;
				ContactManager.getInstance().login();
				new ConfirmDialog(this)
						.setTitleText("注册已完成\n是否设置支付密码？")
						.setNegativeButton("取消", new FinishFlowClickListener(this))
						.setPositiveButton("设置",
								new GoToSetPayPwdClickListener(this)).show();
			} else if ("1".equals(model.retcode)) {
				new PromptDialog(this).showPrompt(0,
						"用户名或密码格式不正确！");
			} else if ("2".equals(model.retcode)) {
				new PromptDialog(this).showPrompt(0,
						"用户名已存在！");
			} else if ("3".equals(model.retcode)) {
				new PromptDialog(this).showPrompt(0,
						"短信验证码不匹配！");
			}
		} else if (result.tag.equals(smsTag)) {
			SimpleModel model = (SimpleModel) result.data;
			if ("0".equals(model.retcode)) {
				Toast.makeText(this, "短信发送成功！", Toast.LENGTH_LONG).show();
				// A successful resend restarts the same countdown from the beginning.
				countDownTimer.start();
			} else
				Toast.makeText(this, "短信发送失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A request with no response is ignored, and no message is shown.
	 */
	@Override
	public void onNoResponse(String tag) {
	}
}
