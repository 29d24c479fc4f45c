/*
 * Base for the app's list adapters; it extends BaseXListAdapter and supplies the item_empty layout
 * as the empty view.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;

import com.taldavan.user.R;

import newx.widget.BaseXListAdapter;

public abstract class AppListAdapter<T> extends BaseXListAdapter<T> {

	public AppListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getEmptyView() {
		View v = inflate(R.layout.item_empty, null);
		return v;
	}
	
}
