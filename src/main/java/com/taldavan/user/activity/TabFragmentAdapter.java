/*
 * Supplies one fragment per tab from the activity's createFragment, stamping each with its
 * position under "section_number". The page count follows tabCount.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class TabFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	final BaseTabActivity activity;

	public TabFragmentAdapter(BaseTabActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override	
	public Fragment getItem(int position) {
		Fragment fragment = activity.createFragment(position);
		Bundle args = new Bundle();
		args.putInt("section_number", position);
		// This replaces any arguments that createFragment set on the fragment.
		fragment.setArguments(args);
		return fragment;
	}	

	@Override
	public int getCount() {		
		return activity.tabCount;
	}
}
