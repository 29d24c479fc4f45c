/*
 * Click handler for the update dialog's later button that goes on to load the main screen's
 * announcement, just as when no update is offered.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.view.View.OnClickListener;

//下次再说
class UpdateLaterClickListener implements OnClickListener{
	final MainRequestCallback parent;
	
	UpdateLaterClickListener(MainRequestCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.loadAnnouncement();
	}
}
