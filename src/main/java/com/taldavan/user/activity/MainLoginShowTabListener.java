/*
 * Login listener that makes the main screen show its page at index 2 once login completes.
 */
package com.taldavan.user.activity;

import newx.app.integration.LoginManager.OnLoginListener;

//登录后显示对应页面
class MainLoginShowTabListener implements OnLoginListener{
	final MainActivity activity;
	
	MainLoginShowTabListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterLogin() {
		activity.show(2);
	}
}
