/*
 * Submits the phone number entered on the phone code screen when its view is clicked.
 */
package com.taldavan.user.activity;

import android.view.View;

class PhoneCodeClickListener implements View.OnClickListener {

	final PhoneCodeActivity activity;
	PhoneCodeClickListener(PhoneCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitPhone();
	}
}
