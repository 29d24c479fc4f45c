/*
 * Click listener attached to each complaint row's chat icon, keeping a reference to the owning
 * ComplainAdapter.
 */
package com.taldavan.user.adapter;

import android.view.View;

class ComplainChatListener implements View.OnClickListener {

	final ComplainAdapter adapter;
	ComplainChatListener(ComplainAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
	}

}
