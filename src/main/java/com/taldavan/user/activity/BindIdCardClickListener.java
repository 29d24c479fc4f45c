/*
 * Opens the ID card binding screen from the confirm dialog's positive button. It reaches the
 * activity through the callback that built the dialog.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

class BindIdCardClickListener implements View.OnClickListener {
	
	final BankCardRequestCallback host;

	BindIdCardClickListener(BankCardRequestCallback host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(host.activity, BindIDCardActivity.class);
		host.activity.startActivity(intent);
	}

}
