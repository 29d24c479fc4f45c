/*
 * Shows or hides the grid under one subcategory name row when the name is tapped.
 */
package com.taldavan.user.widget;

import android.view.View;

class CategoryRowToggleListener implements View.OnClickListener {

    CategoryRowToggleListener(CategoryAdapter categoryAdapter, CategoryViewHolder categoryViewHolder) {
        this.categoryAdapter = categoryAdapter;
        holder = categoryViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as shown, so an INVISIBLE or GONE grid becomes VISIBLE.
        holder.gridView
                .setVisibility(holder.gridView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    final CategoryAdapter categoryAdapter;
    final CategoryViewHolder holder;
}
