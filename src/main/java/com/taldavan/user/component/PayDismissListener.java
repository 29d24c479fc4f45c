/*
 * Runs when the payment-success dialog closes and reports success to the PayManager's result
 * listener, if one is set.
 */
package com.taldavan.user.component;

import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnDismissListener {

  final PayManager host;

  PayDismissListener(PayManager host) {
    this.host = host;
  }

  @Override public void onDismiss(final DialogInterface dialog) {
    if (host.resultListener != null) {
      host.resultListener.onResult(true);
    }
  }
}
