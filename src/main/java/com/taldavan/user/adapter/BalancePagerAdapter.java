package com.taldavan.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldavan.user.fragment.BalanceFragment;

/**
 * Pager with four balance tabs. Each tab's index reaches its fragment through "section_number".
 */
public class BalancePagerAdapter extends FragmentPagerAdapter {
  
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
    Fragment fragment = new BalanceFragment();
    Bundle args = new Bundle();
    args.putInt("section_number", i);
    fragment.setArguments(args);
    // The fragment is kept so setDateRange can reach it. A slot stays null until that page has
    // been created.
    fragments[i] = ((BalanceFragment)fragment);
    return fragment;
  }

  public void setDateRange(String date, String amount) {
    // Every slot must already hold a fragment, otherwise a null entry fails here.
    for (int i = 0; i < tabCount; i++)
      this.fragments[i].setDateRange(date, amount);
  }

  @Override
  public int getCount() {
    return tabCount;
  }

}
