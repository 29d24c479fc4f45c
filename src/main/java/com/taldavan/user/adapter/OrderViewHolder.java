/*
 * Caches the image, text and two action-button views of one OrderCenterAdapter row, stored as the
 * view tag.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
    final OrderCenterAdapter adapter;
    ImageView goodsImage;
    TextView productTitleView;
    TextView shopNameView;
    TextView orderNumberView;
    TextView priceView;
    TextView timeView;
    TextView firstButton;
    TextView secondButton;

    OrderViewHolder(OrderCenterAdapter adapter) {
        this.adapter = adapter;
    }
}
