/*
 * Builds the cells of the local service grid: one centred text view per service, with its icon
 * above the name.
 */
package com.taldavan.user.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ServiceAdapter extends ArrayAdapter<String> {

	private Context context;

	final RecommendFragment fragment;

	public ServiceAdapter(RecommendFragment fragment, Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is made on every call, and the name and icon come from the fragment's arrays
		// by position; the resource id 0 passed to the superclass goes unused because getView is
		// overridden.
		TextView view = new TextView(context);
		view.setText(fragment.serviceNames[position]);
		view.setCompoundDrawablesWithIntrinsicBounds(0, fragment.serviceIcons[position], 0, 0);
		view.setGravity(Gravity.CENTER);
		return view;
	}

}
