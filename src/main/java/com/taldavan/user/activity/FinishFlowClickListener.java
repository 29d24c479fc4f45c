/*
 * Ends the registration flow by finishing the verify screen, then the phone-number and login
 * screens through their static instance references.
 */
package com.taldavan.user.activity;

import android.view.View;

/**
 * 完成流程
 *
 */
class FinishFlowClickListener implements View.OnClickListener {
	
	final RegisterVerifyActivity activity;

	FinishFlowClickListener(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		PhoneCodeActivity.instance.finish();//关闭手机号码页
		LoginActivity.instance.finish();//关闭登录页
	}
}
