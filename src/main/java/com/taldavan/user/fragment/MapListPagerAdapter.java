package com.taldavan.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MapListPagerAdapter extends FragmentPagerAdapter {
	final MapListDialog host;

	public MapListPagerAdapter(MapListDialog host, FragmentManager fm) {
		super(fm);
		this.host = host;
	}

	@Override
	public Fragment getItem(int i) {
		// Each page index becomes the section_number that MapListFragment reads as its
		// sectionType. The page keeps the map's bounds in its arguments too, so that it can be
		// made again when the screen is recreated.
		Fragment fragment = new MapListFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", i);
		args.putDouble("leftlat", host.leftLat);
		args.putDouble("leftlon", host.leftLon);
		args.putDouble("rightlat", host.rightLat);
		args.putDouble("rightlon", host.rightLon);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// Three pages: goods, shop and task.
		return 3;
	}
}
