/*
 * Opens the detail page of a tapped saved item. That is the goods page when type is 1 and the shop
 * page otherwise, each keyed by the item's id.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.model.Collection;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionFragment f;
    
    CollectionItemClickListener(CollectionFragment collectionFragment) {
        f = collectionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter index is the list position minus one, so position 1 maps to the first item.
        Collection collection = f.adapter.getItem(position - 1);
        Intent intent = null;
        if (f.type == 1) {
            intent = new Intent(f.getActivity(), GoodsActivity.class);
            intent.putExtra("goods_id", collection.id);
        } else {
            intent = new Intent(f.getActivity(), ShopActivity.class);
            intent.putExtra("shop_id", collection.id);
        }
        f.startActivity(intent);
    }
}
