/*
 * Handles cancellation of a payment dialog by showing a non-cancelable two-button prompt. The
 * negative button reopens the cancelled dialog, and the positive button reports failure to the
 * payment callback.
 */
package com.taldavan.user.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

class CancelPayListener implements DialogInterface.OnCancelListener {

  final PayManager host;
  /**
   * Kept so that ResumeDialogListener can show this same dialog again.
   */
  Dialog dialog;

  public CancelPayListener(PayManager host, Dialog dialog) {
    this.host = host;
    this.dialog = dialog;

  }

  @Override public void onCancel(final DialogInterface dialog) {
    new AlertDialog.Builder(host.context).setCancelable(false)
        .setMessage("\u662f\u5426\u653e\u5f03\u4ed8\u6b3e\uff1f")
        .setNegativeButton("\u5426", new ResumeDialogListener(this))
        .setPositiveButton("\u662f", new ConfirmCancelListener(this))
        .show();
  }
}
