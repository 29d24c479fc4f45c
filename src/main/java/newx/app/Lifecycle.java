/*
 * No-op hook; put a subclass in Config.activityLifecycle and the base activities call it on resume
 * and pause.
 */
package newx.app;

import android.content.Context;

public class Lifecycle {
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	protected void onResume(Context context) {

	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	protected void onPause(Context context) {

	}
}
