/*
 * Copies a tapped history or suggestion entry into the search box. The search itself is not
 * started here.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
	
	final SearchActivity activity;

	SearchSuggestionClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Items are cast to String, which matches the string lists SearchTextWatcher puts into
		// this adapter.
		String text = (String) activity.historyAdapter.getItem(pos);
		activity.searchEdit.setText(text);
	}
}
