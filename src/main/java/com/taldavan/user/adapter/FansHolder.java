/*
 * Caches the four views of a fan row so FansAdapter can rebind recycled rows.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FansHolder {
    final FansAdapter owner;
    TextView name;
    ImageView picture;
    TextView sex;
    TextView chatButton;

    FansHolder(FansAdapter owner) {
        this.owner = owner;
    }
}
