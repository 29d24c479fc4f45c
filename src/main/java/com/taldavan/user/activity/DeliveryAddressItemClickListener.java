/*
 * Handles a tap on a delivery address row: it stores the row's address as activity.selectedAddress
 * and makes the OK button visible. It also swaps the radio icons through the activity's radio
 * fields.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.model.AddressInfo;

/**
 * Marks the tapped row's radio as selected and turns the previous one off; the previous icon is
 * tracked through selectedRadio.
 */
class DeliveryAddressItemClickListener implements AdapterView.OnItemClickListener
{
	final DeliveryAddressActivity activity;

	DeliveryAddressItemClickListener(DeliveryAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
	{
		// Unlike the complaint and coupon lists, the tapped position is used unshifted as the
		// adapter index.
		AddressInfo info = (AddressInfo) activity.adapter.getItem(position);
		activity.okButton.setVisibility(View.VISIBLE);
		activity.selectedAddress = info; 
		// The old icon is turned off before the new one is turned on. Tapping the already selected
		// row therefore leaves it on. On the first tap selectedRadio is null, so only the new icon
		// changes.
		if (activity.selectedRadio != null)
			activity.selectedRadio.setImageResource(R.drawable.radio_off_blue);
		activity.tappedRadio = (ImageView) view.findViewById(R.id.radio_img);
		activity.tappedRadio.setImageResource(R.drawable.radio_on_blue);
		activity.selectedRadio = activity.tappedRadio;
	}
}
