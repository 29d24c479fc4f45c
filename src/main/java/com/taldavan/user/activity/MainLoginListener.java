/*
 * Login listener that opens the chat package's MainActivity from the app's main screen once
 * LoginManager reports a login.
 */
package com.taldavan.user.activity;

import android.content.Intent;

import newx.app.integration.LoginManager.OnLoginListener;

//登录后打开聊天界面
class MainLoginListener implements OnLoginListener{
	final MainActivity activity;
	
	MainLoginListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterLogin() {
		// The name is fully qualified because another class called MainActivity lives in this
		// package.
		Intent intent = new Intent(activity, com.taldavan.user.im.MainActivity.class);
		activity.startActivity(intent);
	}
}
