/*
 * Leaves registration for the pay-password screen. The new activity is started first, then the
 * verify, phone-number and login screens are finished, so back navigation skips all three.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

/**
 * 去设置支付密码
 *
 */
class GoToSetPayPwdClickListener implements View.OnClickListener {
	
	final RegisterVerifyActivity activity;

	GoToSetPayPwdClickListener(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SetPayPwdActivity.class);
		activity.startActivity(intent);
		activity.finish();
		PhoneCodeActivity.instance.finish();// 关闭手机号码页
		LoginActivity.instance.finish();// 关闭登录页
	}
}
