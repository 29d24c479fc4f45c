/*
 * Feeds a ViewPager with one full-size image page per banner, building every ImageView up front
 * and reusing it whenever the pager instantiates that position again. Each page shows either a
 * bundled coupon drawable for type -1 or an image loaded from the banner's pic, and gets a
 * BannerClickListener that receives the shared target-activity and extra-key tables.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.model.Banner;
import com.taldavan.user.util.CommonUtils;

import java.util.List;

class BannerAdapter extends PagerAdapter {

    /**
     * A null list yields zero pages and an empty view array, so getCount and the page lookups
     * agree; the raw List is expected to hold Banner objects.
     */
    public BannerAdapter(BannerWidget bannerWidget, Context context, List list) {
        this.bannerWidget = bannerWidget;
        banners = list;
        count = list != null ? list.size() : 0;
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView imageview = new ImageView(context);
            imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            imageViews[i] = imageview;
        }

    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // Removes the cached view rather than obj; the two are the same object because
        // instantiateItem returns imageViews[position].
        viewgroup.removeView(imageViews[i]);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, final int position) {
        // Indexes 0, 1 and 2 of these two tables line up, so banner type t opens activities[t - 1]
        // with the extra key idExtras[t - 1].
        Class activities[] = {
                ShopActivity.class, GoodsActivity.class, TaskDetailActivity.class
        };
        String idExtras[] = {
                "shop_id", "goods_id", "task_id"
        };
        ImageView imageview = imageViews[position];
        final Banner banner = (Banner) banners.get(position);
        if (banner.type == -1)
            imageview.setImageResource(R.drawable.coupon);
        else
            CommonUtils.loadImage(banner.pic, imageview);
        imageview.setOnClickListener(new BannerClickListener(this, banner, activities, idExtras));
        viewgroup.addView(imageview, 0);
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    final BannerWidget bannerWidget;
    private List banners;
    private int count;
    private ImageView imageViews[];
}
