/*
 * View cache shared by region rows: group rows and grid cells fill only name, while child rows
 * also fill grid.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

import newx.widget.NoScrollGridView;

class RegionHolder {
    final ExpandableRegionAdapter owner;
    TextView name;
    NoScrollGridView grid;

    RegionHolder(ExpandableRegionAdapter owner) {
        this.owner = owner;
    }
}
