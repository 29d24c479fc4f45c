/*
 * Handles the promotion request sent by PersonalCenterFragment. A result whose tag matches the
 * fragment's requestTag opens the share flow with the returned sn and url when retcode is "0", and
 * otherwise shows a toast. Any other result goes only to the superclass.
 */
package com.taldavan.user.fragment;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Promotion;
import com.taldavan.user.util.CommonUtils;

import newx.component.net.Result;

class PromotionRequestListener extends LoggedInElsewhereListener {

	final PersonalCenterFragment fragment;

	PromotionRequestListener(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if (result.tag.equals(fragment.requestTag)) {
			Promotion data = (Promotion) result.data;
			if ("0".equals(data.retcode)) {
				CommonUtils.openShare(fragment.getActivity(), "5", data.sn, "",
						data.url);
			} else {
				Toast.makeText(fragment.getActivity(), "系统现在不支持推广！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
