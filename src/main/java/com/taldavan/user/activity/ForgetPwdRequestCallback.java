/*
 * Handles the reply to the forgot-password phone check. On retcode "0" it opens the verification
 * screen with the typed phone number and the reply's uuid as extras. Any other code shows a toast
 * saying no user has that number.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

/**
 * 验证手机号码
 *
 */
class ForgetPwdRequestCallback extends LoggedInElsewhereListener {

	final ForgetPwdActivity activity;

	ForgetPwdRequestCallback(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (activity.requestId != null && result.tag.equals(activity.requestId)) {
			SimpleModel response = (SimpleModel) result.data;
			if ("0".equals(response.retcode)) {
				Intent intent = new Intent(activity, ForgetPwdVerifyActivity.class);
				// The number is read from the edit box when the reply arrives, not when the
				// request was sent.
				intent.putExtra("telVal", activity.phoneEdit.getText().toString());
				intent.putExtra("uuid", response.uuid);
				activity.startActivity(intent);
			} else { // 没有对应用户
				Toast.makeText(activity, "该手机号码没有对应的用户！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
