/*
 * Receives the reason chosen in the ticket selection dialog and passes it to the order detail
 * activity's ticket return request, reaching the activity through the click listener that created
 * this callback.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.StringCallback;

class OrderDetailReasonCallback implements StringCallback {

    final OrderDetailButtonClickListener clickHolder;

    OrderDetailReasonCallback(OrderDetailButtonClickListener clickHolder) {
        this.clickHolder = clickHolder;
    }

    public void onString(final String reason) {
        clickHolder.activity.requestReturnTicket(reason);
    }
}
