/*
 * Handles any click by calling activity.deleteAddress(), whichever view was clicked.
 */
package com.taldavan.user.activity;

import android.view.View;

class DeliveryAddressAddListener implements View.OnClickListener
{
	final DeliveryAddressActivity activity;
	
	DeliveryAddressAddListener(DeliveryAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.deleteAddress();
	}
}
