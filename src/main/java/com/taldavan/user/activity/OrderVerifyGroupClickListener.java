/*
 * Consumes every group click on the verify screen's expandable list by returning true, so the list
 * skips its default expand or collapse on tap.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.ExpandableListView;

class OrderVerifyGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final OrderVerifyActivity activity;

    OrderVerifyGroupClickListener(OrderVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
