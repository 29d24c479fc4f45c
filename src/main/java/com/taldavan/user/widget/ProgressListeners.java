/*
 * Keeps at most one progress dialog open at a time, reached through the shared instance.
 */
package com.taldavan.user.widget;

import android.content.Context;

import newx.component.net.OnProgressListener;

/**
 * Shows and hides a shared progress dialog.
 */
public class ProgressListeners implements OnProgressListener {

	public static ProgressListeners instance() {
		return ServiceHolder.instance;
	}

	ProgressListeners() {
	}

	/**
	 * Never changed in this class, so hideProgress cancels any showing dialog.
	 */
	private boolean dismissable = true;
	private LoadingDialog2 dialog;

	@Override
	public void hideProgress() {
		if (dialog != null && dialog.isShowing() && dismissable) {
			dialog.cancel();
		}
	}

	@Override
	public void showProgress(Context context) {
		// A call while a dialog is showing does nothing; the new dialog is not cancelable by the
		// user, so only hideProgress closes it.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new LoadingDialog2(this, context);
			dialog.setCancelable(false);
			dialog.show();
		}
	}
}
