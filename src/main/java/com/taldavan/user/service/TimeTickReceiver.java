/*
 * On each minute-tick broadcast, restarts NotificationService if the notice setting is on and the
 * service is not among the running services. The preferences are fetched on the first tick and
 * reused by this receiver instance.
 */
package com.taldavan.user.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.taldavan.user.util.CommonUtils;

import java.util.List;

public class TimeTickReceiver extends BroadcastReceiver {

	private SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			if (prefs == null) {
				prefs = context.getSharedPreferences("weijiesp",
						Context.MODE_PRIVATE);
			}
			// The notice setting defaults to true, so the check runs until the setting is turned
			// off.
			boolean notice = prefs.getBoolean("notice", true);
			if (notice) {
				ActivityManager activityManager = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);

				List<ActivityManager.RunningServiceInfo> serviceList = activityManager
						.getRunningServices(Integer.MAX_VALUE);

				// restart the notification service if it is not running
				boolean isServiceRunning = false;
				for (int i = 0; i < serviceList.size(); i++) {
					// Matches by fully qualified class name, so moving or renaming the service
					// needs this string changed.
					if ("com.taldavan.user.service.NotificationService"
							.equals(serviceList.get(i).service.getClassName())) {
						isServiceRunning = true;
					}
				}
				if (!isServiceRunning) {
					context.startService(CommonUtils.getNotificationServiceIntent());
				}
			}
		}
	}
}
