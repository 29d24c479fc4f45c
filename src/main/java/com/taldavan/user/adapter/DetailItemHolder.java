/*
 * Caches the image, name, amount and time views of one CommissionAdapter row.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DetailItemHolder {
    final CommissionAdapter adapter;
     ImageView imageView;
     TextView nameView;
     TextView moneyView;
     TextView timeLabelView;
     TextView timeView;

    DetailItemHolder(CommissionAdapter adapter) {
        this.adapter = adapter;
    }
}
