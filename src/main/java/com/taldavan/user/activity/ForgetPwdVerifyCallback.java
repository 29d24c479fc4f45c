/*
 * Handles server replies for the forgot-password verify screen and tells them apart by comparing
 * each result tag with the request ids stored on the activity. A matching verify reply either
 * opens the reset-password screen or warns that the code is wrong. A matching send-code reply
 * either starts the activity's resend countdown or reports that sending failed.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class ForgetPwdVerifyCallback extends LoggedInElsewhereListener{
	
	final ForgetPwdVerifyActivity activity;
	
	ForgetPwdVerifyCallback(ForgetPwdVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// A null id means that request was never sent, so it cannot match.
		if(activity.verifyRequestId != null && result.tag.equals(activity.verifyRequestId)){
			SimpleModel model = (SimpleModel)result.data;
			// Retcode "0" means success; any other value shows the mismatch message.
			if("0".equals(model.retcode)){
				//验证成功，重置密码
				Intent pwdIntent = new Intent(activity, ResetPwdActivity.class);
				// The uuid from the verify reply is passed on to the reset screen.
				pwdIntent.putExtra("uuid", model.uuid);
				activity.startActivity(pwdIntent);
				activity.finish();
				// Also closes the earlier forgot-password screen through its static instance, so
				// Back does not return to it.
				ForgetPwdActivity.instance.finish();
			}
			else{
				Toast.makeText(activity, "短信验证码不匹配！", Toast.LENGTH_LONG).show();
			}
		}
		else if(activity.countRequestId != null && result.tag.equals(activity.countRequestId)){
			SimpleModel model = (SimpleModel)result.data;
			if("0".equals(model.retcode)){
				Toast.makeText(activity, "短信发送成功！", Toast.LENGTH_LONG).show();
				// The countdown starts only after the server confirms the code was sent.
				activity.countDownTimer.start();
			}
			else{
				Toast.makeText(activity, "短信发送失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
