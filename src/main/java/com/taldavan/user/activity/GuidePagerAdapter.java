/*
 * Supplies three guide pages, each a new GuideFragment given its zero-based position under
 * "section_number", which the fragment turns into the drawable names guide1 to guide3.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

 class GuidePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	public GuidePagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new GuideFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}
}
