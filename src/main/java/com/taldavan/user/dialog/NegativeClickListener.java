/*
 * Handles the confirm dialog's negative button: it runs the caller's listener if one was set, then
 * dismisses the dialog either way.
 */
package com.taldavan.user.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    NegativeClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(this.dialog.negativeListener != null) {
            this.dialog.negativeListener.onClick(view);
        }

        this.dialog.dismiss();
    }
}
