/*
 * Click handler that opens the message center from the main screen, which stays in the back stack
 * because it is not finished.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MainMessageCenterClickListener implements OnClickListener{
	final MainActivity activity;
	
	MainMessageCenterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MessageCenterActivity.class);
		activity.startActivity(intent);
	}
}
