/*
 * Handles the phone number check. When the number is accepted, it opens the SMS verification step,
 * for registration or for binding depending on the screen's phoneType, and passes the number
 * along; otherwise it says that the number is already registered or bound.
 */
package com.taldavan.user.activity;

import android.content.Intent;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class PhoneCodeRequestCallback extends LoggedInElsewhereListener {

	final PhoneCodeActivity activity;
	PhoneCodeRequestCallback(PhoneCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		
		if(result.tag.equals(activity.checkRequest)) {
			SimpleModel item = (SimpleModel)result.data;
			if("0".equals(item.retcode)) {
				//下一步手机输入短信验证码
				String phone = activity.phoneEdit.getText().toString().trim();
				Intent intent = new Intent(activity, activity.phoneType == 1 ? RegisterVerifyActivity.class : BindPhoneActivity.class);
				intent.putExtra("phone", phone);
				activity.startActivity(intent);
			}
			else {
				// Only types 1 and 2 show a prompt; any other type shows nothing.
				if(activity.phoneType == 1)
					new PromptDialog(activity).showPrompt(0, "亲，您的手机号已经注册过啦！");
				else if(activity.phoneType == 2)
					new PromptDialog(activity).showPrompt(0, "亲，您的手机号已经被绑定过啦！");
			}
		}
	}
}
