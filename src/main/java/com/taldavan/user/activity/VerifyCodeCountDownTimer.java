/*
 * Drives the resend button's countdown on the verify screen. Each tick shows the whole seconds
 * left on a gray background, and the end restores the resend text on a red background.
 */
package com.taldavan.user.activity;

import android.os.CountDownTimer;

import com.taldavan.user.R;

public class VerifyCodeCountDownTimer extends CountDownTimer {
	
	final RegisterVerifyActivity activity;

	public VerifyCodeCountDownTimer(RegisterVerifyActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// 倒计时结束
		activity.resendButton.setText("重发验证码");
		activity.resendButton.setBackgroundResource(R.drawable.btn_red);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 倒计时中
		activity.resendButton.setText(millisUntilFinished / 1000 + "");
		activity.resendButton.setBackgroundResource(R.drawable.btn_gray);
	}
}
