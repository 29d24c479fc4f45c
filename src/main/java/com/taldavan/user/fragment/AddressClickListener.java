/*
 * Click handler that opens the delivery address screen, reading the logged-in user's address id
 * from the session at tap time rather than when it is attached.
 */
package com.taldavan.user.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.taldavan.user.util.UserSession;

class AddressClickListener implements OnClickListener {

	final PersonalCenterFragment fragment;

	AddressClickListener(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openDeliveryAddress(UserSession.currentUser.addrid);
	}
}
