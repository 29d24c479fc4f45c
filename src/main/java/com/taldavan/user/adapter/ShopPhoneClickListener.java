/*
 * Click listener for the phone icon of a ShopAdapter row, holding a reference to its adapter.
 */
package com.taldavan.user.adapter;

import android.view.View;

class ShopPhoneClickListener implements View.OnClickListener {
    final ShopAdapter adapter;

    ShopPhoneClickListener(ShopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
