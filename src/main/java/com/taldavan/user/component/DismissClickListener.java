/*
 * Button handler that only dismisses the dialog whose button was pressed; it serves as the
 * positive button of the plugin-install prompt.
 */
package com.taldavan.user.component;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

  final PayManager host;

  DismissClickListener(PayManager host) {
    this.host = host;
  }

  @Override public void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }
}
