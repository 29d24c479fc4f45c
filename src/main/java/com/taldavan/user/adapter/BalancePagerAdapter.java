package com.taldavan.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.taldavan.user.fragment.BalanceFragment;

/**
 * Pager with four balance tabs. Each tab's index reaches its fragment through "section_number".
 */
public class BalancePagerAdapter extends FragmentPagerAdapter {
  
  /**
   * Slot i holds page i's fragment and stays null until that page is instantiated.
   */
  private BalanceFragment[] fragments;

  public BalancePagerAdapter(FragmentManager fm) {
    super(fm);
    // tabCount is a static field, so it is already set to 4 when this runs, even though it is
    // declared below.
    fragments = new BalanceFragment[tabCount];
  }
  
  private static int tabCount = 4;

  @Override
  public Fragment getItem(int i) {
    // section_number gives the fragment its tab index, from 0 to 3.
    Fragment fragment = new BalanceFragment();
    Bundle args = new Bundle();
    args.putInt("section_number", i);
    fragment.setArguments(args);
    // instantiateItem sets the same slot again, which also covers fragments restored without
    // getItem.
    fragments[i] = ((BalanceFragment)fragment);
    return fragment;
  }

  /**
   * Keeps each page's fragment so setDateRange can reach it, also one the fragment manager
   * restored after the activity was recreated, which does not pass through getItem.
   */
  @Override
  public Object instantiateItem(ViewGroup container, int i) {
    fragments[i] = (BalanceFragment) super.instantiateItem(container, i);
    return fragments[i];
  }

  public void setDateRange(String startTime, String endTime) {
    // The offscreen page limit of 3 has every page created before a range can be picked.
    for (int i = 0; i < tabCount; i++)
      this.fragments[i].setDateRange(startTime, endTime);
  }

  @Override
  public int getCount() {
    return tabCount;
  }

}
