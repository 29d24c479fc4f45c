/*
 * Logs out: it sends a logout GET carrying the user's uuid, clears the app's and the session's
 * login state, and replaces the settings screen with the login screen.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.UserApp;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

class SettingLogoutClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingLogoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "logout");
		// The uuid is read before UserSession.logout runs below.
		params.put("uuid", UserSession.currentUser.uuid);
		// The request is not awaited; the local logout goes ahead whatever the server returns.
		activity.logoutRequest = HttpRequest.getInstance().get(activity, ApiUrls.getIndexUrl(), params, SimpleModel.class, activity.responseListener, true);
		UserApp.getInstance().logout(null);
		UserSession.logout();
		
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
