/*
 * Forwards any click on the bound view to the bank card activity's card deletion method.
 */
package com.taldavan.user.activity;

import android.view.View;

class BankCardClickListener implements View.OnClickListener {

	final BankCardActivity activity;

	BankCardClickListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteCard();
	}

}
