/*
 * On click, saves the typed keywords on the search activity and starts a search from page 0.
 */
package com.taldavan.user.activity;

import android.view.View;

class OrderSearchClickListener implements View.OnClickListener {

    final OrderSearchActivity activity;

    OrderSearchClickListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.keywords = activity.keywordInput.getText().toString();
        activity.searchOrders(0, false);
    }
}
