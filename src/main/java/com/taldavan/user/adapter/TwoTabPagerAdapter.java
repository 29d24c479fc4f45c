package com.taldavan.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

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

  public void filterByDate(String date, String amount) {
    // Both pages must already have been created before this is called.
    for (int i = 0; i < 2; i++)
      this.fragments[i].setDateRange(date, amount);
  }

  @Override
  public int getCount() {
    return 2;
  }

}
