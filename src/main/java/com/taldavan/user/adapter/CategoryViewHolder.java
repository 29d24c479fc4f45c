/*
 * Caches the label view of one CategoryGridAdapter cell, stored as the view's tag.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class CategoryViewHolder {
    final CategoryGridAdapter adapter;
    TextView textView;

    CategoryViewHolder(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }
}
