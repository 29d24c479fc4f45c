/*
 * Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent). The analytics
 * service can't be had, so the calls the app makes are accepted and nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
