/*
 * Opens the personal info screen through the fragment; refreshUserView attaches it to the username
 * view.
 */
package com.taldavan.user.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class UsernameClickListener implements OnClickListener {
	final PersonalCenterFragment fragment;

	UsernameClickListener(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openPersonalInfo();
	}

}
