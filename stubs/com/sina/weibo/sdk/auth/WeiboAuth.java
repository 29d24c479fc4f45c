/*
 * Stand-in for the Weibo SDK's OAuth sign-in (com.sina.weibo.sdk.auth.WeiboAuth). Sign-in needs the
 * Weibo service, which is not here, so anthorize answers as a sign-in the user leaves: the
 * listener's onCancel, on the main thread.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeiboAuth {

	/**
	 * All four arguments are ignored; no sign-in is ever made with them.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	/** (The SDK's own spelling.) */
	public void anthorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onCancel);
	}
}
