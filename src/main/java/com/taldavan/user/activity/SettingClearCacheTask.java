/*
 * Runs on the UI thread: it shows a progress dialog, deletes the contents of the configured cache
 * folder, then shows a completion toast and closes the dialog. The deletion runs synchronously
 * between show and cancel.
 */
package com.taldavan.user.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import java.io.File;

import newx.app.Config;
import newx.util.FileUtils;

class SettingClearCacheTask implements Runnable {
	
	final SettingClearCacheClickListener parent;
	
	SettingClearCacheTask(SettingClearCacheClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		AlertDialog dialog = new AlertDialog.Builder(parent.activity).setMessage("正在清除缓存...").create();
		dialog.show();
		while (!dialog.isShowing()) {}
		FileUtils.clearFolder(new File(Config.cachePath));
		Toast.makeText(parent.activity, "清除完毕！", Toast.LENGTH_LONG).show();
		dialog.cancel();
	}
	
}
