/*
 * Confirm button action of the delete dialog; it deletes the complaint held by the
 * ComplainDeleteListener that opened the dialog.
 */
package com.taldavan.user.adapter;

import android.view.View;

class ComplainDeleteConfirmListener implements View.OnClickListener {
	final ComplainDeleteListener listener;
	ComplainDeleteConfirmListener(ComplainDeleteListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.adapter.deleteComplain(listener.info);
	}

}
