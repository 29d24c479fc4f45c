/*
 * Handles the save reply for the profile edit screen. On retcode 0 it writes the edited values to
 * the user, reopens the personal info screen and closes itself; any other reply leaves the screen
 * open.
 */
package com.taldavan.user.activity;

import android.content.Intent;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;
import newx.util.Utils;

class PersonalEditInfoRequestCallback extends LoggedInElsewhereListener {

	final PersonalEditInfoActivity activity;
	PersonalEditInfoRequestCallback(PersonalEditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		
		// The emptiness check comes first, so an unset save tag is never compared.
		if(!Utils.isEmpty(activity.saveRequest) && activity.saveRequest.equals(result.tag)) {
			SimpleModel item = (SimpleModel) result.data;
			if("0".equals(item.retcode)) {
				activity.saveToUser();
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
