/*
 * Caches a grid cell's name view on the cell's tag so rebinding skips findViewById.
 */
package com.taldavan.user.widget;

import android.widget.TextView;

class CategoryGridViewHolder {

    CategoryGridViewHolder(CategoryGridAdapter categoryGridAdapter) {
        this.categoryGridAdapter = categoryGridAdapter;
    }

    TextView nameView;
    final CategoryGridAdapter categoryGridAdapter;
}
