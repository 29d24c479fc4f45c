/*
 * Handles a tap on a shop category row: it reports the row's category to the drawer's listener, if
 * any, and collapses the drawer.
 */
package com.taldavan.user.widget;

import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Category;

class ShopCategoryItemClickListener implements AdapterView.OnItemClickListener {

    ShopCategoryItemClickListener(ShopCategoryDrawer shopCategoryDrawer) {
        this.shopCategoryDrawer = shopCategoryDrawer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category topCategory = (Category) shopCategoryDrawer.adapter.getItem(position);

        if (shopCategoryDrawer.listener != null)
            shopCategoryDrawer.listener.onCategorySelected(topCategory);

        // Set to collapsedHeight rather than toggled, so picking a category always leaves the
        // drawer at that offset.
        shopCategoryDrawer.drawerHeight = shopCategoryDrawer.collapsedHeight;
        shopCategoryDrawer.setPadding(0, -shopCategoryDrawer.drawerHeight, 0,
                shopCategoryDrawer.drawerHeight);
    }

    final ShopCategoryDrawer shopCategoryDrawer;
}
