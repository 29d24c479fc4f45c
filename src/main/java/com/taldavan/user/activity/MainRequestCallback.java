/*
 * Dispatches the main screen's network replies by result tag: category lists, the latest
 * announcement, the version check and a background login. The version check and the announcement
 * are chained. The announcement loads when no update is offered, or when the update prompt is
 * declined or cancelled. The update dialog's listeners hold this callback and reach the activity
 * through it.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.ContactManager;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.MessageDetail;
import com.taldavan.user.model.User;
import com.taldavan.user.model.Version;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class MainRequestCallback extends LoggedInElsewhereListener{
	final MainActivity activity;
	
	MainRequestCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// Both category requests share one handler on the activity.
		if (result.tag.equals(activity.goodsCategoryRequestTag) || result.tag.equals(activity.shopCategoryRequestTag)) {
			activity.handleCategories(result);
		} 
		// 获取最新的通知内容
		else if(result.tag.equals(activity.announcementRequestTag)){
			MessageDetail model = (MessageDetail) result.data;
			if("0".equals(model.retcode)){
				activity.showAnnouncement(model);
			}
		}
		//版本升级
		else if(result.tag.equals(activity.versionRequestTag)){
			final Version version = (Version) result.data;
			// Retcode "0" means an update is offered, and its content text fills the dialog.
			if("0".equals(version.retcode)) {
				ConfirmDialog dialog = new ConfirmDialog(activity)
				.setMessageText(version.content)
				.setNegativeButton("下次再说", new UpdateLaterClickListener(this))
				.setPositiveButton("立即更新", new UpdateDownloadClickListener(this, version));
				// Cancelling the dialog, for example with Back, is treated like choosing "later",
				// so the announcement still loads.
				dialog.setOnCancelListener(new UpdateCancelListener(this));
				dialog.show();
			} 
			else {
				// When no update is offered, the announcement loads straight away.
				activity.loadAnnouncement();
			}
		}
		//执行登录
		else if(result.tag.equals(activity.loginRequestTag)){
			User user = (User)result.data;
			if ("0".equals(user.retcode)) {
				// Non-zero login codes are ignored here and show no prompt.
				UserSession.currentUser = user;
				ContactManager.getInstance().login();
			}
		}
	}
}
