/*
 * Caches the text view of one popup menu row.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class PopMenuHolder {
    final GoodsPopupAdapter owner;
    TextView text;

    PopMenuHolder(GoodsPopupAdapter owner) {
        this.owner = owner;
    }
}
