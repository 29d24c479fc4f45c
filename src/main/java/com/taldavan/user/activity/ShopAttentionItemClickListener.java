/*
 * Handles taps on rows of the followed list: with no logged-in user it opens LoginActivity;
 * otherwise it reads the tapped Fans item from the adapter.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Fans;
import com.taldavan.user.util.UserSession;

class ShopAttentionItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final ShopAttentionActivity activity;
	
	ShopAttentionItemClickListener(ShopAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (UserSession.currentUser == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// The adapter index is one below the list position, e.g. row 1 reads item 0.
			Fans fans = (Fans) activity.adapter.getItem(position - 1);
		}
	
	}

}
