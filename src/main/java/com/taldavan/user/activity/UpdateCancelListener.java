/*
 * When the update dialog is cancelled, goes on to load the announcement on the main activity,
 * reached through the owning callback.
 */
package com.taldavan.user.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class UpdateCancelListener implements OnCancelListener{
	final MainRequestCallback parent;
	
	UpdateCancelListener(MainRequestCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		parent.activity.loadAnnouncement();
	}
}
