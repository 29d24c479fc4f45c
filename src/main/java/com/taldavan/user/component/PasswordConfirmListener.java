/*
 * Click handler that asks its PasswordDialog to submit the payment.
 */
package com.taldavan.user.component;

import android.view.View;

class PasswordConfirmListener implements View.OnClickListener {

  final PasswordDialog host;

  PasswordConfirmListener(PasswordDialog passwordDialog) {
    this.host = passwordDialog;
  }

  @Override public void onClick(final View v) {
    host.submitPayment();
  }
}
