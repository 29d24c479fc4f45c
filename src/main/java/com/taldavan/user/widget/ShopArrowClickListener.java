/*
 * Toggles the shop category drawer's offset between 0 and collapsedHeight on each arrow tap.
 */
package com.taldavan.user.widget;

import android.view.View;

class ShopArrowClickListener implements View.OnClickListener {

    ShopArrowClickListener(ShopCategoryDrawer shopCategoryDrawer) {
        this.shopCategoryDrawer = shopCategoryDrawer;
    }

    @Override
    public void onClick(View v) {
        shopCategoryDrawer.drawerHeight = shopCategoryDrawer.drawerHeight == 0 ? shopCategoryDrawer.collapsedHeight
                : 0;
        // Padding is (0, -h, 0, h): with collapsedHeight 300 a tap from 0 gives (0, -300, 0, 300).
        shopCategoryDrawer.setPadding(0, -shopCategoryDrawer.drawerHeight, 0,
                shopCategoryDrawer.drawerHeight);
    }

    final ShopCategoryDrawer shopCategoryDrawer;
}
