/*
 * Shows a bottom dialog, two thirds of the screen high, with three tabs over a pager of list
 * pages: goods, shops and tasks at pages 0, 1 and 2. The map bounds come from the arguments and
 * are read by the pager adapter when it builds each page. Tab clicks move the pager, and swipes
 * call selectTab back through TabPageChangeListener, so the tab backgrounds follow either path.
 * When the dialog is removed, its pages are taken out of the fragment manager.
 */
package com.taldavan.user.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.taldavan.user.R;

import newx.util.UIUtils;

public class MapListDialog extends DialogFragment implements OnClickListener {

	/**
	 * clickEvent true means the change began at a tab, so the pager is moved; after a swipe the
	 * pager is already on that page. Only the tab at index gets the current background, the other
	 * two get the plain one.
	 */
	void selectTab(int index, boolean clickEvent) {
		if (clickEvent) {
			pager.setCurrentItem(index);
		}

		goodsTab.setBackgroundResource(index == 0 ? R.drawable.main_map_listtab_current
				: R.drawable.main_map_listtab);
		shopTab.setBackgroundResource(index == 1 ? R.drawable.main_map_listtab_current
				: R.drawable.main_map_listtab);
		taskTab.setBackgroundResource(index == 2 ? R.drawable.main_map_listtab_current
				: R.drawable.main_map_listtab);
	}

	private MapListPagerAdapter pagerAdapter;

	private ViewPager pager;
	private TextView goodsTab;
	private TextView shopTab;
	private TextView taskTab;

	/**
	 * Corners of the map area, copied from the arguments in onCreateView and read by
	 * MapListPagerAdapter for each page.
	 */
	double leftLat;
	double leftLon;
	double rightLat;
	double rightLon;

	private void bindViews(View v) {

		goodsTab = (TextView) v.findViewById(R.id.goods);
		goodsTab.setOnClickListener(this);

		shopTab = (TextView) v.findViewById(R.id.shop);
		shopTab.setOnClickListener(this);

		taskTab = (TextView) v.findViewById(R.id.task);
		taskTab.setOnClickListener(this);

		// Tab 0 is marked before the pager is assigned, so clickEvent must stay false here; true
		// would call setCurrentItem on a null pager.
		selectTab(0, false);

		pager = (ViewPager) v.findViewById(R.id.viewPager);
		pagerAdapter = new MapListPagerAdapter(this, getFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.DialogTheme);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods:
			selectTab(0, true);
			break;
		case R.id.shop:
			selectTab(1, true);
			break;
		case R.id.task:
			selectTab(2, true);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// These bounds are read before bindViews, because its pager hands them to the child list
		// fragments for their requests.
		leftLat = getArguments().getDouble("leftlat");
		leftLon = getArguments().getDouble("leftlon");
		rightLat = getArguments().getDouble("rightlat");
		rightLon = getArguments().getDouble("rightlon");

		View rootView = inflater.inflate(R.layout.dialog_main_map_list, container, false);
		bindViews(rootView);
		return rootView;
	}

	// Drop the pages after the dialog is removed: support-v4 r7 has no child fragment manager, so
	// they live in the activity's and would stay with the old pager when the dialog opens again
	@Override
	public void onDetach() {
		super.onDetach();

		// Pages are kept when the dialog only detaches without being removed, as when the activity
		// is recreated.
		if (isRemoving()) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			// getCount is 3, so the tags for pages 0 to 2 are looked up; a page never created has
			// no fragment and is skipped.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				// FragmentPagerAdapter's tag for page i of the pager
				Fragment page = getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
				if (page != null) {
					transaction.remove(page);
				}
			}
			transaction.commit();
		}
	}

	@Override
	public void onStart() {
		Window window = getDialog().getWindow();
		int screenH = UIUtils.getScreenH(getActivity());
		// Integer math multiplies before dividing: a 1920-pixel screen gives 1280, and 1000 gives
		// 666.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenH * 2 / 3);
		window.setGravity(Gravity.BOTTOM);
		// The window is sized before super.onStart, which shows the dialog.
		super.onStart();
	}
}
