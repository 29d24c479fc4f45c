/*
 * Handles replies for the personal account screen. A bound mobile number is saved to the activity
 * and the session and then shown, and the pay password check updates the session flag and the
 * button label. Each branch first checks that the activity's request tag is set, so an unset tag
 * is skipped rather than compared.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.PhoneInfo;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class PersonalAccountRequestCallback extends LoggedInElsewhereListener {

	final PersonalAccountActivity activity;
	PersonalAccountRequestCallback(PersonalAccountActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if(activity.mobileRequest != null && result.tag.equals(activity.mobileRequest)) {
			PhoneInfo item = (PhoneInfo) result.data;
			if("0".equals(item.retcode)) {
				activity.boundPhone = item.mobile;
				// The bound mobile is stored in UserSession.boundMobile and shown from there.
				UserSession.boundMobile = item.mobile;
				
				// Once a number is bound, the arrow is hidden.
				activity.phoneArrow.setVisibility(View.INVISIBLE);
				activity.phoneText.setText(UserSession.boundMobile);
			}
		}
		else if(activity.payPwdRequest != null && result.tag.equals(activity.payPwdRequest)) {
			SimpleModel item = (SimpleModel) result.data;
			// Any retcode other than "0" or "1" leaves UserSession.hasPayPassword as it was.
			if("0".equals(item.retcode)) UserSession.hasPayPassword = false;
			else if("1".equals(item.retcode)) UserSession.hasPayPassword = true;
			// The label reads the session flag, so an unrecognised code shows the label for the
			// previous state.
			activity.setPayPwdText.setText(UserSession.hasPayPassword ? "修改支付密码" : "设置支付密码");
		}
	}
}
