/*
 * Handles the login screen's server reply, matched by the stored login request id. On success it
 * stores the user in the session, logs in the contact manager, saves or clears the remembered
 * credentials, closes the screen and notifies LoginManager. Other retcodes show a prompt, and code
 * "9" reveals the captcha field and loads a captcha image.
 */
package com.taldavan.user.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.taldavan.user.component.ContactManager;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.User;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import newx.app.integration.LoginManager;
import newx.component.net.Result;

class LoginRequestCallback extends LoggedInElsewhereListener{
	final LoginActivity activity;
	
	LoginRequestCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		// Only a timeout of the login request itself shows the failure prompt.
		if(tag.equals(activity.loginRequestId))
			new PromptDialog(activity).showPrompt(0, "服务器没有返回，登陆失败！");
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if(result.tag.equals(activity.loginRequestId)){
			User user = (User)result.data;
			if ("0".equals(user.retcode)) {
				UserSession.currentUser = user;
				ContactManager.getInstance().login();
				//登陆成功
				final SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString("account", activity.savePwdChecked ? user.username : "");
				editor.putString("password", activity.savePwdChecked ? activity.password : "");
				// commit writes the values synchronously, before the activity finishes.
				editor.commit();
				activity.finish();
				// Runs after finish, so listeners registered with LoginManager act while the login
				// screen is closing.
				LoginManager.afterLogin();
			} else if ("1".equals(user.retcode)){
				new PromptDialog(activity).showPrompt(0, "用户名不存在！");
			} else if ("2".equals(user.retcode)){
				new PromptDialog(activity).showPrompt(0, "用户名和密码不匹配！");
			} else if ("3".equals(user.retcode)){
				new PromptDialog(activity).showPrompt(0, "验证码错误！");
			} else if ("9".equals(user.retcode)){
				// codeRequired marks that later login attempts must include the captcha.
				activity.codeRequired = true;
				activity.codeLayout.setVisibility(View.VISIBLE);
				CommonUtils.loadCaptchaImage(activity.safeImage);
			}
		}
	}
	
}
