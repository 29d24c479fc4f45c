/*
 * Posts a share to the app's own server with a Weibo access token, getting one through OAuth first
 * when none is stored. share() rejects empty text or text over 140 characters. It then either
 * sends at once with the stored token, or saves the text, type and id in fields and starts
 * authorization. WeiboAuthCallback later reads those fields, saves the new token and sends. Tokens
 * are kept in per-user SharedPreferences named after the current username.
 */
package com.taldavan.user.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.taldavan.user.dialog.ShareResultCallback;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;

public class WeiboShare {
	private final String prefsPrefix = "weibo";
	private final String keyUid = "uid";
	private final String keyAccessToken = "access_token";
	private final String keyExpiresIn = "expires_in";

	private Context context;
	private SharedPreferences prefs;

	private WeiboAuth weiboAuth;
	Oauth2AccessToken accessToken;
	String shareText;
	String shareType;
	String shareId;
	ShareResultCallback shareCallback;
	String requestTag;

	public WeiboShare(Context context) {
		this.context = context;
		// UserSession.currentUser must be set before construction, or this line throws.
		prefs = context.getSharedPreferences(prefsPrefix + UserSession.currentUser.username, Context.MODE_APPEND);
		weiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", "");
	}

	private void authorize() {
		weiboAuth.anthorize(new WeiboAuthCallback(this));
	}

	final void saveToken(Oauth2AccessToken accessToken) {
		if (accessToken != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(keyUid, accessToken.getUid());
			editor.putString(keyAccessToken, accessToken.getToken());
			// The token's expiry time is stored under keyExpiresIn, and hasValidToken reads it
			// back as that.
			editor.putLong(keyExpiresIn, accessToken.getExpiresTime());
			editor.commit();
		}
	}
	
	void shareToWeibo(String text, String type, String id, String accessToken) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "shareweibo");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("token", accessToken);
		params.put("text", text);
		params.put("type", type);
		params.put("id", id);
		params.put("pic", "");
		// The tag of the latest request is kept; the reply is parsed as SimpleModel and goes to
		// requestCallback, with no progress shown.
		requestTag = HttpRequest.getInstance().get(context, ApiUrls.getIndexUrl(), params, SimpleModel.class, requestCallback, false);
	}
	
	/**
	 * Field initializers run before the constructor body, so this exists before any share.
	 */
	private LoggedInElsewhereListener requestCallback = new PayResultCallback(this);

	private boolean hasValidToken() {
		String accessToken = prefs.getString(keyAccessToken, "");
		long expiresIn = prefs.getLong(keyExpiresIn, 0);

		if (Utils.isEmpty(accessToken) || expiresIn == 0)
			return false;

		// A token already held in memory, such as one set after authorization, is kept and checked
		// instead of the stored values.
		if (this.accessToken == null) {
			this.accessToken = new Oauth2AccessToken();
			this.accessToken.setToken(accessToken);
			this.accessToken.setExpiresTime(expiresIn);
		}

		return this.accessToken.isSessionValid();
	}

	public void share(String shareText, String shareType, String shareId, ShareResultCallback shareCallback) {
		// Text out of range returns silently, for example at 141 characters, and the callback is
		// not stored.
		if (Utils.isEmpty(shareText) || shareText.length() > 140)
			return;
		
		this.shareCallback = shareCallback;
		if (hasValidToken())
			shareToWeibo(shareText, shareType, shareId, prefs.getString(keyAccessToken, ""));
		else {
			this.shareText = shareText;
			this.shareType = shareType;
			this.shareId = shareId;
			authorize();
		}
	}
}
