/*
 * Handles the version check. Retcode "0" means an update exists, and a confirm dialog shows the
 * release text; its update button opens the download through SettingUpdateClickListener. Any other
 * retcode shows a prompt that the app is already up to date.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.Version;

import newx.component.net.Result;

class SettingVersionCallback extends LoggedInElsewhereListener {
	
	final SettingActivity activity;
	
	SettingVersionCallback(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);

		if (result.tag.equals(activity.versionRequest)) {
			Version version = (Version) result.data;
			if ("0".equals(version.retcode)) {
				new ConfirmDialog(activity).setMessageText(version.content)
						.setNegativeButton("下次再说", null)
						.setPositiveButton("立即更新", new SettingUpdateClickListener(this, version))
						.show();
			} else {
				new PromptDialog(activity).showPrompt(0, "当前应用已经是最新版本");
			}			
		}
	}
	
}
