/*
 * Lists shops with their name, address and a phone icon per row, reusing row views through a
 * ShopViewHolder kept as the view tag.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Shop;
import com.taldavan.user.widget.LoadingDialog;

public class ShopAdapter extends AppListAdapter<Shop> {

    private LoadingDialog contactPopup;

    public ShopAdapter(Context context) {
        super(context);
        contactPopup = new LoadingDialog(context);
    }

    @Override
    public View getListView(int i, View view, ViewGroup viewGroup) {
        ShopViewHolder holder;
        if(view == null){
            view = inflate(R.layout.item_shop_mainmap, null);
            holder = new ShopViewHolder(this);
            holder.phoneView = (ImageView) view.findViewById(R.id.phone);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.addressView = (TextView) view.findViewById(R.id.address);
            view.setTag(holder);
        }else {
            holder = (ShopViewHolder) view.getTag();
        }
        Shop shop = getItem(i);
        holder.nameView.setText(shop.name);
        holder.addressView.setText(shop.address);
        // A new listener is attached on each bind, replacing the one from the row's previous item.
        holder.phoneView.setOnClickListener(new ShopPhoneClickListener(this));
        return view;
    }

}
