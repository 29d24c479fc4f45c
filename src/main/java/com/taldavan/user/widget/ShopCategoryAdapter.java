/*
 * Lists the shop drawer's top-level categories as single text rows, read from
 * ShopCategoryDrawer.topCategories each time rows are counted or bound.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Category;

class ShopCategoryAdapter extends BaseAdapter {

    public ShopCategoryAdapter(ShopCategoryDrawer shopCategoryDrawer, Context context) {
        this.shopCategoryDrawer = shopCategoryDrawer;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return shopCategoryDrawer.topCategories != null ? shopCategoryDrawer.topCategories.size()
                : 0;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public Object getItem(int i) {
        // ShopCategoryItemClickListener reads the tapped category through this method.
        return shopCategoryDrawer.topCategories.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = inflater.
                    inflate(
                            R.layout.item_text, null);
            // The holder is created only for fresh views and kept as the tag, then read back below
            // for fresh and recycled rows alike.
            ShopCategoryViewHolder shopCategoryViewHolder = new ShopCategoryViewHolder(this);
            shopCategoryViewHolder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(shopCategoryViewHolder);
        }
        ShopCategoryViewHolder shopCategoryViewHolder = (ShopCategoryViewHolder) view.getTag();
        Category category = (Category) shopCategoryDrawer.topCategories.get(i);
        shopCategoryViewHolder.nameView.setText(category.name);
        return view;
    }

    final ShopCategoryDrawer shopCategoryDrawer;
    private LayoutInflater inflater;
}
