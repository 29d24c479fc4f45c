/*
 * Drives the two-step avatar change: an upload reply passes the returned URL to modifyPortrait,
 * and the following modify reply stores the new picture URL on the current user and shows the
 * image picked locally. A failure at either step shows the same failure toast.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Upload;

import newx.component.net.Result;

class PersonalInfoRequestCallback extends LoggedInElsewhereListener {

	final PersonalInfoActivity activity;
	PersonalInfoRequestCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		
		if(result.tag.equals(activity.uploadRequest)) {
			Upload item = (Upload)result.data;
			if("0".equals(item.retcode)) {
				activity.modifyPortrait(item.url);
			}
			else {
				Toast.makeText(activity, "头像修改失败！", Toast.LENGTH_LONG).show();
			}
		}
		else if(result.tag.equals(activity.modifyRequest)) {
			SimpleModel item = (SimpleModel) result.data;
			if("0".equals(item.retcode)) {
				UserSession.currentUser.pic = item.url;
				// Shows the local file recorded earlier by AvatarPathCallback instead of loading
				// the uploaded copy.
				CommonUtils.loadRawImage(activity.photoPath, activity.headerImage);
				Toast.makeText(activity, "头像修改成功！", Toast.LENGTH_LONG).show();
			}
			else {
				Toast.makeText(activity, "头像修改失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
