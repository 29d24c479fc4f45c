/*
 * Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent). Sharing needs the QQ
 * client, which is not here, so each share answers as the SDK does without it: the listener's
 * onError, on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

	/** Error code of the answer given when the QQ client is missing. */
	static final int ERROR_NO_CLIENT = -6;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	/**
	 * The context is ignored here, while the SDK uses it to reach the QQ client.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** No share activity is ever started, so no result is this SDK's: returns false. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answerNoClient(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		answerNoClient(listener);
	}

	private void answerNoClient(final IUiListener listener) {
		final UiError error = new UiError(ERROR_NO_CLIENT, "QQ is not installed", "app id " + appId);
		new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
	}
}
