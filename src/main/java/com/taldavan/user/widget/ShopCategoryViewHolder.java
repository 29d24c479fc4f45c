/*
 * Caches a shop category row's name view on its tag so rebinding skips findViewById.
 */
package com.taldavan.user.widget;

import android.widget.TextView;

class ShopCategoryViewHolder {

    ShopCategoryViewHolder(ShopCategoryAdapter shopCategoryAdapter) {
        this.shopCategoryAdapter = shopCategoryAdapter;
    }

    TextView nameView;
    final ShopCategoryAdapter shopCategoryAdapter;
}
