/*
 * Saves the notification switch under "notice", the same key the sound switch reads before
 * restarting the service. It then starts or stops the notification service to match.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.taldavan.user.component.ResultCallback;
import com.taldavan.user.util.CommonUtils;

class SettingNoticeSwitchListener implements ResultCallback {

	final SettingActivity activity;
	
	SettingNoticeSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean isOpen) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("notice", isOpen);
		editor.commit();

		// 消息服务
		Intent intent = CommonUtils.getNotificationServiceIntent();
		if (isOpen) {
			activity.startService(intent);
		} else {
			activity.stopService(intent);
		}
	}

}
