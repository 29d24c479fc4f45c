/*
 * Negative button of the cancel prompt; it reopens the cancelled payment dialog so the user can
 * carry on paying.
 */
package com.taldavan.user.component;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener {

  final CancelPayListener host;

  ResumeDialogListener(CancelPayListener payListener) {
    this.host = payListener;
  }

  @Override public void onClick(final DialogInterface dialog, final int which) {
    host.dialog.show();
  }
}
