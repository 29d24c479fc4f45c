/*
 * Caches the image, name, current price, original price and sales-count views of one
 * GoodsRecommendAdapter row.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsRecommendViewHolder {
    final GoodsRecommendAdapter adapter;
    ImageView imageView;
    TextView goodsNameView;
    TextView nowPriceView;
    TextView oldPriceView;
    TextView buyNumView;

    GoodsRecommendViewHolder(GoodsRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
