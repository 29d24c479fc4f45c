/*
 * Drives the resend-code button on the password verification screen. Each tick shows the whole
 * seconds left on a gray background. Finishing restores the resend label on a red background.
 */
package com.taldavan.user.activity;

import android.os.CountDownTimer;

import com.taldavan.user.R;

public class VerifyCountdownTimer extends CountDownTimer {

	final ForgetPwdVerifyActivity activity;
	
	public VerifyCountdownTimer(ForgetPwdVerifyActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.countBtn.setText("重发验证码");
		activity.countBtn.setBackgroundResource(R.drawable.btn_red);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4500 ms left shows "4".
		activity.countBtn.setText("" + millisUntilFinished / 1000);
		activity.countBtn.setBackgroundResource(R.drawable.btn_gray);
	}

}
