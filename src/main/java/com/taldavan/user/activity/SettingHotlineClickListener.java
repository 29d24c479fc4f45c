/*
 * A tap on the hotline entry passes a fixed phone number to CommonUtils.dialPhone, with the
 * settings screen as context.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.taldavan.user.util.CommonUtils;

class SettingHotlineClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingHotlineClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtils.dialPhone(activity, "4000000000");
	}

}
