/*
 * Reports whether a share finished, with true meaning success.
 */
package com.taldavan.user.dialog;

public interface ShareResultCallback {
	void onShareResult(boolean ok);
}
