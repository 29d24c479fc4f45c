/*
 * Toggles the category drawer's offset between 0 and collapsedHeight each time the arrow is
 * tapped.
 */
package com.taldavan.user.widget;

import android.view.View;

class CategoryArrowClickListener implements View.OnClickListener {

    CategoryArrowClickListener(CategoryDrawer categoryDrawer) {
        this.categoryDrawer = categoryDrawer;
    }

    @Override
    public void onClick(View v) {
        categoryDrawer.drawerHeight = categoryDrawer.drawerHeight == 0 ? categoryDrawer.collapsedHeight
                : 0;
        // Top padding is the negative of drawerHeight and bottom the positive, so with
        // collapsedHeight 400 one tap gives (0, -400, 0, 400) and the next returns to all zeros.
        categoryDrawer.setPadding(0, -categoryDrawer.drawerHeight, 0, categoryDrawer.drawerHeight);
    }

    final CategoryDrawer categoryDrawer;
}
