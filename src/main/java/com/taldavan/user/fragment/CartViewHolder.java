/*
 * Holds the views of one cart row so a recycled row is rebound without searching its layout again;
 * group rows fill only nameView and selectView.
 */
package com.taldavan.user.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder {
    TextView nameView;
    TextView contentView;
    TextView priceView;
    TextView oriPriceView;
    TextView countView;
    ImageView picView;
    ImageView selectView;
    final CartAdapter adapter;
    
    CartViewHolder(CartAdapter cartAdapter) {
        super();
        adapter = cartAdapter;
    }
}
