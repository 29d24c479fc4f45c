/*
 * Caches the text view of one search-history row for SearchHistoryAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.TextView;

class SearchHistoryHolder {
    final SearchHistoryAdapter owner;
    TextView text;

    SearchHistoryHolder(SearchHistoryAdapter owner) {
        this.owner = owner;
    }
}
