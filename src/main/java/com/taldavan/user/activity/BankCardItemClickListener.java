/*
 * Handles a tap on a bank card row by storing the chosen card on the activity and moving the
 * filled radio image from the previously marked row to the tapped row.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.model.BankCard;

class BankCardItemClickListener implements OnItemClickListener{
	final BankCardActivity activity;
	
	BankCardItemClickListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter item at the tapped position becomes the activity's current selection.
		activity.selectedCard = (BankCard) activity.adapter.getItem(position);
		// On the first tap no row image is marked yet, so this check skips the reset.
		if(activity.cardImage != null){
			activity.cardImage.setImageResource(R.drawable.radio_off_blue);
		}
		activity.cardImage = (ImageView) view.findViewById(R.id.radio);
		activity.cardImage.setImageResource(R.drawable.radio_on_blue);
	}
}
