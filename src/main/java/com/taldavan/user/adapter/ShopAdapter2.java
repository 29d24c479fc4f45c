/*
 * List adapter for shop search results, built on AppListAdapter: each row shows the shop's name,
 * picture, business description and region. Views are cached in ShopHolder, so recycled rows are
 * only rebound.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Shop;
import com.taldavan.user.util.CommonUtils;

public class ShopAdapter2 extends AppListAdapter<Shop> {
    public ShopAdapter2(Context context) {
        super(context);
    }

    public View getListView(int position, View convertView, ViewGroup parent) {
        ShopHolder holder;
        if (convertView == null) {
            holder = new ShopHolder(this);
            // inflate is inherited from AppListAdapter.
            convertView = inflate(R.layout.item_search_shop, null);

            holder.name = ((TextView) convertView.findViewById(R.id.name));
            holder.business = ((TextView) convertView.findViewById(R.id.business));
            holder.address = ((TextView) convertView.findViewById(R.id.address));
            holder.picture = ((ImageView) convertView.findViewById(R.id.pic));
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }

        final Shop shop = getItem(position);
        holder.name.setText(shop.name);
        CommonUtils.loadImage(shop.pic, holder.picture);

        // The business line shows the shop's content field and the address line its region field.
        holder.business.setText(shop.content);
        holder.address.setText(shop.region);

        return convertView;
    }
}
