/*
 * Click handler for the pay dialog's OK button; it starts the request through
 * PayDialog.submitPayment.
 */
package com.taldavan.user.dialog;

import android.view.View;

class PayClickListener implements View.OnClickListener {

    final PayDialog dialog;

    PayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.submitPayment();
    }
}
