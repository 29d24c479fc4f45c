/*
 * Caches the image, name, price, original price, description and distance views of one
 * GoodsAdapter row.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
    final GoodsAdapter adapter;
    ImageView imageView;
    TextView nameView;
    TextView priceView;
    TextView oldPriceView;
    TextView contentView;
    TextView distanceView;

    GoodsViewHolder(GoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
