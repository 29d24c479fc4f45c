/*
 * The app does not reset the password: a tap only shows a long toast telling the user to reset it
 * on the website.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.Toast;

class SetPayPwdResetClickListener implements View.OnClickListener {
	
	final SetPayPwdActivity activity;
	
	SetPayPwdResetClickListener(SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "亲，请到网页端重置密码哦！", Toast.LENGTH_LONG).show();
	}

}
