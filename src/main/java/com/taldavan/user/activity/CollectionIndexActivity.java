/*
 * Two-tab screen for shop and goods collections, backed by a ViewPager whose pages come from
 * SectionPagerAdapter. Tapping a tab only moves the pager to page 0 or 1. selectTab repaints the
 * underlines, the tab text colours and the header title for a given index. onCreate must call
 * initPager before selectTab, because the header is looked up in initPager and selectTab writes
 * its title.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.SectionPagerAdapter;
import com.taldavan.user.widget.HeaderWidget;

import newx.app.BaseFragmentActivity;

public class CollectionIndexActivity extends BaseFragmentActivity implements
        OnClickListener {

    private HeaderWidget header;
    private ViewPager pager;
    private TextView goodsTab, shopTab;
    private ImageView goodsBottom, shopBottom;

    /**
     * Index 0 is shop and 1 is goods; any other index hides both underlines, turns both tabs black
     * and still shows the goods title.
     */
    final void selectTab(int index) {
        shopBottom.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        goodsBottom.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        shopTab.setTextColor(getResources().getColor(
                (index == 0 ? R.color.color_header : R.color.black)));
        goodsTab.setTextColor(getResources().getColor(
                (index == 1 ? R.color.color_header : R.color.black)));
        header.setTitle(index == 0 ? R.string.shop_collection
                : R.string.goods_collection);
    }

    private void initViews() {
        shopBottom = (ImageView) findViewById(R.id.shop_bottom);
        goodsBottom = (ImageView) findViewById(R.id.goods_bottom);
        shopTab = (TextView) findViewById(R.id.shop_collections);
        shopTab.setTextColor(getResources().getColor(R.color.color_header));
        goodsTab = (TextView) findViewById(R.id.goods_collections);

        shopTab.setOnClickListener(this);
        goodsTab.setOnClickListener(this);
    }

    /**
     * Also resolves the header, so selectTab must not run before this method.
     */
    public void initPager() {

        header = (HeaderWidget) findViewById(R.id.header);
        pager = (ViewPager) findViewById(R.id.viewPager);

        SectionPagerAdapter adapter = new SectionPagerAdapter(
                getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The listener receives this activity, so page swipes can reach selectTab, which is
        // package-visible.
        pager.setOnPageChangeListener(new CollectionIndexPageListener(this));
        pager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.shop_collections:
            pager.setCurrentItem(0);
            break;
        case R.id.goods_collections:
            pager.setCurrentItem(1);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_index);
        super.getIntent();
        initViews();
        initPager();
        // Paints the initial tab state directly instead of relying on a page-change event for the
        // first page.
        selectTab(0);
    }
}
