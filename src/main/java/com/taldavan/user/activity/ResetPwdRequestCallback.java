/*
 * Handles the reply to the password reset request. Success shows a toast and closes the screen,
 * while retcode 1 or 2000 shows a failure toast.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class ResetPwdRequestCallback extends LoggedInElsewhereListener {
	
	final ResetPwdActivity activity;

	ResetPwdRequestCallback(ResetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// Results are ignored unless a request tag is stored and matches it, so nothing happens
		// here while requestTag is null.
		if (activity.requestTag!=null&&result.tag.equals(activity.requestTag)) {
			SimpleModel model = (SimpleModel) result.data;
			if ("0".equals(model.retcode)) {
				Toast.makeText(activity, "设置密码成功！", Toast.LENGTH_LONG).show();
				activity.finish();
			} else if ("1".equals(model.retcode)) {
				Toast.makeText(activity, "设置密码失败！", Toast.LENGTH_LONG).show();
			} else if ("2000".equals(model.retcode)) {
				// Any other retcode shows nothing and leaves the screen open.
				Toast.makeText(activity, "设置密码失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
