/*
 * Supplies three GoodsDetailFragment pages for one goods item, each given its page index (0, 1 or
 * 2) under "section_number" and the goods id under "goodsId".
 */
package com.taldavan.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.taldavan.user.fragment.GoodsDetailFragment;

public class GoodsPagerAdapter extends FragmentPagerAdapter {

    private String goodsId;

    public GoodsPagerAdapter(FragmentManager fm, String goodsId) {
        super(fm);
        this.goodsId = goodsId;
    }

    @Override
    public Fragment getItem(int pos) {
        // A new fragment is built on each call; FragmentPagerAdapter calls this only when that
        // page's fragment is not already held by the fragment manager.
        Fragment fragment;
        fragment = new GoodsDetailFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", pos);
        args.putString("goodsId", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
