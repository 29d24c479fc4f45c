package com.taldavan.user.activity;

import android.content.Intent;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;
import newx.util.Utils;

/**
 * After a profile save, opens the info screen and closes this one.
 */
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
	public void onRequestFinish(Result r) {
		super.onRequestFinish(r);
		
		// Only reacts once a save request has been sent; other tags are ignored.
		if(!Utils.isEmpty(activity.saveRequest) && activity.saveRequest.equals(r.tag)) {
			SimpleModel item = (SimpleModel) r.data;
			if("0".equals(item.retcode)) {
				// The local user is updated only after the server accepts the save.
				activity.saveToUser();
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
