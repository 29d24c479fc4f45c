/*
 * Positive button of the cancel prompt. It reaches the PayManager through the CancelPayListener
 * and, when a result listener is set, reports an unsuccessful payment.
 */
package com.taldavan.user.component;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

  final CancelPayListener host;

  ConfirmCancelListener(CancelPayListener host) {
    this.host = host;
  }

  @Override public void onClick(final DialogInterface dialog, final int which) {
    if (host.host.resultListener != null) {
      host.host.resultListener.onResult(false);
    }
  }
}
