/*
 * Handles the confirm dialog's positive button: it runs the caller's listener if one was set, then
 * dismisses the dialog either way.
 */
package com.taldavan.user.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    PositiveClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(this.dialog.positiveListener != null) {
            this.dialog.positiveListener.onClick(view);
        }

        this.dialog.dismiss();
    }
}
