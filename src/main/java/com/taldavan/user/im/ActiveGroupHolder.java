package com.taldavan.user.im;

import android.app.Activity;

/**
 * The open group screen, null when none is open.
 */
class ActiveGroupHolder {
	/**
	 * Static, so it must be set back to null when the group screen closes.
	 */
	static Activity activity;
}
