/*
 * Close handler that dismisses the owning adapter's dialog if one exists; with no dialog the click
 * does nothing.
 */
package com.taldavan.user.adapter;

import android.view.View;

class DialogCloseListener
        implements View.OnClickListener {
    final RefundAfterSaleAdapter owner;

    DialogCloseListener(RefundAfterSaleAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.dialog != null)
            owner.dialog.dismiss();
    }
}
