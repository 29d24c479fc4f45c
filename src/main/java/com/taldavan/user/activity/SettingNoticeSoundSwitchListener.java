/*
 * Saves the notification sound switch to the activity's preferences. If the "notice" preference is
 * on, which it is by default when never set, the notification service is started again.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.taldavan.user.component.ResultCallback;
import com.taldavan.user.util.CommonUtils;

class SettingNoticeSoundSwitchListener implements ResultCallback {
	
	final SettingActivity activity;
	
	SettingNoticeSoundSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isOpen) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("notice_sound", isOpen);
		// commit writes synchronously, so the new value is stored before the service starts.
		editor.commit();
		
		// 重启消息服务
		boolean serviceOn = activity.prefs.getBoolean("notice", true);
		if (serviceOn) {
			Intent intent = CommonUtils.getNotificationServiceIntent();
			activity.startService(intent);
		}
	}

}
