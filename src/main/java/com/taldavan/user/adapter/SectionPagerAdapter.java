package com.taldavan.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldavan.user.fragment.CollectionFragment;

/**
 * Pager with exactly two pages; each page is a new CollectionFragment told its index.
 */
public class SectionPagerAdapter extends FragmentPagerAdapter {

	public SectionPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new CollectionFragment();
		Bundle args = new Bundle();
		// The fragment reads its page index, 0 or 1, from "section_number".
		args.putInt("section_number", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {		
		return 2;
	}

}
