/*
 * Caches the name, business, address and picture views of one shop row for ShopAdapter2.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopHolder {
    final ShopAdapter2 owner;
    TextView name;
    TextView business;
    TextView address;
    ImageView picture;

    ShopHolder(ShopAdapter2 owner) {
        this.owner = owner;
    }
}
