/*
 * Opens the new version's download page in whatever app handles ACTION_VIEW. The address is the
 * site base url followed by the version's url, and the launch goes through the settings activity
 * held by the callback.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taldavan.user.model.Version;
import com.taldavan.user.util.ApiUrls;

class SettingUpdateClickListener implements View.OnClickListener {

	final SettingVersionCallback callback;
	final Version version;
	
	SettingUpdateClickListener(SettingVersionCallback callback, Version version) {
		this.callback = callback;
		this.version = version;
	}
	
	@Override
	public void onClick(View v) {		
		String url = ApiUrls.getSiteUrl() + version.url;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		callback.activity.startActivity(intent);
	}

}
