/*
 * Drives the resend-code button of the phone binding screen. While counting, it shows the
 * remaining seconds on a gray background. When the count ends, it restores the resend text on the
 * red background.
 */
package com.taldavan.user.activity;

import android.os.CountDownTimer;

import com.taldavan.user.R;

public class BindPhoneCountDownTimer extends CountDownTimer
{
	final BindPhoneActivity activity;
	
	public BindPhoneCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	
	@Override
	public void onFinish()
	{
		activity.sendAgainView.setText("重发验证码");
		activity.sendAgainView.setBackgroundResource(R.drawable.btn_red);
	}
	
	@Override
	public void onTick(long millisUntilFinished)
	{
		// Integer division drops the fraction, so 59,500 ms left shows "59".
		activity.sendAgainView.setText(millisUntilFinished/1000 + (""));
		activity.sendAgainView.setBackgroundResource(R.drawable.btn_gray);
	}
}
