/*
 * Background thread that waits five seconds and then dismisses the given confirm dialog if it is
 * still showing.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.ConfirmDialog;

class DialogDismissThread extends Thread{
	final MainActivity activity;
	final ConfirmDialog dialog;
	
	DialogDismissThread(MainActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run(){
		try {
			// Waits 5000 ms; an interrupt during the wait skips the dismissal and only prints the
			// stack trace.
			sleep(5000);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
