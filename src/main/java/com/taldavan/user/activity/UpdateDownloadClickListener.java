/*
 * Click handler for the update dialog's update button that opens the new version's download
 * address in an app that can view it.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.taldavan.user.model.Version;
import com.taldavan.user.util.ApiUrls;

//立即更新
class UpdateDownloadClickListener implements OnClickListener{
	final MainRequestCallback parent;
	final Version version;
	
	UpdateDownloadClickListener(MainRequestCallback parent, Version version) {
		this.parent = parent;
		this.version = version;
	}

	@Override
	public void onClick(View v) {
		// version.url is a path appended to the site base from ApiUrls, not a complete address.
		String url = ApiUrls.getSiteUrl() + version.url;
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		// Unlike the later and cancel paths, this one does not load the announcement.
		parent.activity.startActivity(intent);
	}
}
