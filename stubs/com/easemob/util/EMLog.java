/*
 * Stand-in for the Easemob chat SDK's logger (com.easemob.util.EMLog): writes to android.util.Log.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {

	private EMLog() {
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
