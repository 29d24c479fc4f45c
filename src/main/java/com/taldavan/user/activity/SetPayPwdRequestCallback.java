/*
 * Reads the server's retcode for two pay-password requests, setting a first password or modifying
 * an existing one, and tells them apart by matching the result tag against each stored request
 * handle. Retcode "0" shows a success toast and closes the screen. Other listed codes show an
 * error toast, and an unlisted code shows nothing.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class SetPayPwdRequestCallback extends LoggedInElsewhereListener {
	
	final SetPayPwdActivity activity;
	
	SetPayPwdRequestCallback(SetPayPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if(activity.setPayRequest != null && result.tag.equals(activity.setPayRequest)) {
			SimpleModel model = (SimpleModel) result.data;
			// On the set path, "2" means a wrong login password and "2000" means the new password
			// equals the old one.
			if ("0".equals(model.retcode)) { // 成功
				Toast.makeText(activity, "设置成功！", Toast.LENGTH_LONG).show();
				// 更新用户session
				UserSession.hasPayPassword = true;
				// Only this branch sets hasPayPassword; the modify branch leaves the session as it
				// is.
				activity.finish();
			} else if ("1".equals(model.retcode)) { // 格式不正确
				Toast.makeText(activity, "新密码格式不正确！", Toast.LENGTH_LONG).show();
			} else if ("2".equals(model.retcode)) { // 密码错误
				Toast.makeText(activity, "登录密码错误！", Toast.LENGTH_LONG).show();
			} else if ("2000".equals(model.retcode)) { // 密码相同
				Toast.makeText(activity, "新密码与原密码相同！", Toast.LENGTH_LONG).show();
			}
		}else if(activity.modifyPayRequest != null && result.tag.equals(activity.modifyPayRequest)) {
			SimpleModel model = (SimpleModel) result.data;
			if ("0".equals(model.retcode)) { // 成功
				Toast.makeText(activity, "修改成功！", Toast.LENGTH_LONG).show();
				activity.finish();
			} else if ("1".equals(model.retcode)) { // 格式不正确
				Toast.makeText(activity, "新的支付密码格式不正确！", Toast.LENGTH_LONG).show();
			} else if ("2".equals(model.retcode)) { // 支付密码错误
				Toast.makeText(activity, "原始支付密码错误！", Toast.LENGTH_LONG).show();
			}else if ("3".equals(model.retcode)) { // 密码相同
				Toast.makeText(activity, "新密码不能和原密码相同！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
