/*
 * Handles the reply to this screen's name-authentication request. On retcode "0" it caches the
 * result in UserSession.nameAuth, hides the ID-card row's arrow and shows the returned card
 * number.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

/**
 * 查看实名制认证结果
 */
class FinanceCenterRequestCallback extends LoggedInElsewhereListener {

	final FinanceCenterActivity activity;

	FinanceCenterRequestCallback(FinanceCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// The listener may get replies for other requests, so only the one whose tag equals
		// activity.requestId is read.
		if (result.tag.equals(activity.requestId)) {
			NameAuthentication response = (NameAuthentication) result.data;
			if ("0".equals(response.retcode)) {
				UserSession.nameAuth = response;
				activity.arrowIdcard.setVisibility(View.INVISIBLE);
				activity.idcardText.setText(response.card);
			}
		}
	}
	
}
