/*
 * Refreshes the search screen's suggestion list after each edit, based on the trimmed text in
 * searchEdit.
 */
package com.taldavan.user.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taldavan.user.component.LocalDataAdaptor;

import java.util.List;

import newx.util.Utils;

class SearchTextWatcher implements TextWatcher {
	
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		List<String> list;
		// The text is read from searchEdit rather than from the Editable passed in. It is trimmed
		// first, so leading and trailing spaces never reach the lookup.
		String keyword = activity.searchEdit.getText().toString().trim();
		// Without a keyword the history panel is shown and filled from saved history. Otherwise
		// the panel is hidden and names matching the keyword are listed instead.
		if (Utils.isEmpty(keyword)) {
			activity.historyLayout.setVisibility(View.VISIBLE);
			list = LocalDataAdaptor.getInstance().loadSearchHistory();
		} else {
			activity.historyLayout.setVisibility(View.GONE);
			// 根据关键字查询
			list = LocalDataAdaptor.getInstance().searchLeafNames(keyword);
		}
		// Both branches fill the same adapter, so it shows either history or matches depending on
		// the current text.
		activity.historyAdapter.setItems(list);
	}

}
