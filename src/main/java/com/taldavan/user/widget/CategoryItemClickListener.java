/*
 * Handles a tap on a category grid cell by reporting the category and then collapsing the drawer.
 */
package com.taldavan.user.widget;

import android.view.View;

import com.taldavan.user.model.Category;

class CategoryItemClickListener implements android.view.View.OnClickListener {

    CategoryItemClickListener(CategoryGridAdapter categoryGridAdapter, Category category) {
        this.categoryGridAdapter = categoryGridAdapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        if (categoryGridAdapter.categoryDrawer.listener != null)
            categoryGridAdapter.categoryDrawer.listener.onCategorySelected(category);
        // Sets the offset to collapsedHeight outright instead of toggling, so a pick always ends
        // in the same drawer state however it got there; the listener has already run before the
        // padding changes.
        categoryGridAdapter.categoryDrawer.drawerHeight = categoryGridAdapter.categoryDrawer.collapsedHeight;
        categoryGridAdapter.categoryDrawer.setPadding(0,
                -categoryGridAdapter.categoryDrawer.drawerHeight, 0,
                categoryGridAdapter.categoryDrawer.drawerHeight);
    }

    final CategoryGridAdapter categoryGridAdapter;
    final Category category;
}
