/*
 * Click handler that calls the owning ticket dialog's ok() when the confirm view is tapped.
 */
package com.taldavan.user.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final TicketSelectDialog owner;

    ConfirmClickListener(TicketSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.ok();
    }
}
