/*
 * Confirm handler for the clear-cache dialog: it closes the dialog and posts SettingClearCacheTask
 * to the UI thread, and the task reaches the activity through this listener.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.dialog.ConfirmDialog;

class SettingClearCacheClickListener implements View.OnClickListener {
	
	final SettingActivity activity;
	final ConfirmDialog dialog;
	
	SettingClearCacheClickListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// 清除缓存
		activity.runOnUiThread(new SettingClearCacheTask(this));
	}

}
