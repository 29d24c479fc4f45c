/*
 * Caches the name, address and phone-icon views of one ShopAdapter row.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
    final ShopAdapter adapter;

    ShopViewHolder(ShopAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView addressView;
    ImageView phoneView;
}
