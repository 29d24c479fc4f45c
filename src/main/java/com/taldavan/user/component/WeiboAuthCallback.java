/*
 * Finishes a Weibo share that had to wait for authorization. On success it parses the token onto
 * the owning WeiboShare; if the session is valid, it saves the token and sends the share with the
 * text, type and id stored before authorize(). Cancel and errors are ignored, so the pending share
 * is dropped.
 */
package com.taldavan.user.component;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
	final WeiboShare owner;
	
	WeiboAuthCallback(WeiboShare owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Bundle values) {
		owner.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (owner.accessToken.isSessionValid()) {
			owner.saveToken(owner.accessToken);
			owner.shareToWeibo(owner.shareText, owner.shareType, owner.shareId, owner.accessToken.getToken());
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		
	}
}
