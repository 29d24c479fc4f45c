/*
 * Tagged onto category rows to cache their views; group rows fill the icon, name and check views,
 * child rows the name, check, row and grid views.
 */
package com.taldavan.user.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import newx.widget.NoScrollGridView;

class CategoryViewHolder {

    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        this.categoryAdapter = categoryAdapter;
    }

    ImageView iconView;
    TextView nameView;
    ImageView checkView;
    LinearLayout row;
    NoScrollGridView gridView;
    final CategoryAdapter categoryAdapter;
}
