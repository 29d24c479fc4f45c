package com.taldavan.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.taldavan.user.fragment.WeiBiWeiDouFragment;

/**
 * Pager with two tabs. bdMark is passed unchanged to both fragments.
 */
public class TwoTabPagerAdapter extends FragmentPagerAdapter {
  
  private WeiBiWeiDouFragment[] fragments;
  private String bdMark;

  public TwoTabPagerAdapter(FragmentManager fm, String bdMark) {
    super(fm);
    fragments = new WeiBiWeiDouFragment[2];
    this.bdMark = bdMark;
  }

  @Override
  public Fragment getItem(int i) {
    Fragment fragment = new WeiBiWeiDouFragment();
    Bundle args = new Bundle();
    args.putInt("section_number", i);
    args.putString("bdMark", bdMark);
    fragment.setArguments(args);
    fragments[i] = ((WeiBiWeiDouFragment)fragment);
    return fragment;
  }

  /**
   * Keeps each page's fragment, also one the fragment manager restored after the activity was
   * recreated, which does not pass through getItem.
   */
  @Override
  public Object instantiateItem(ViewGroup container, int i) {
    fragments[i] = (WeiBiWeiDouFragment) super.instantiateItem(container, i);
    return fragments[i];
  }

  public void filterByDate(String startTime, String endTime) {
    // The offscreen page limit of 1 has both pages created before a range can be picked.
    for (int i = 0; i < 2; i++)
      this.fragments[i].setDateRange(startTime, endTime);
  }

  @Override
  public int getCount() {
    return 2;
  }

}
