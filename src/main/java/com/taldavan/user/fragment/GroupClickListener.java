/*
 * Attached by the cart fragment to taps on shop header rows; because every such tap is reported as
 * handled, tapping a header does nothing.
 */
package com.taldavan.user.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CartFragment f;
    GroupClickListener(CartFragment cartFragment) {
        super();
        f = cartFragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
            long id) {
        // consume the click so groups cannot be collapsed
        return true;
    }
}
