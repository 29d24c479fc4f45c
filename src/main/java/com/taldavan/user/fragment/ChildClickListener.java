/*
 * Opens the goods page when a child row of the cart list is tapped. It passes the id of the
 * adapter's child at that group and child position.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.model.Goods;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final CartFragment f;
    
    ChildClickListener(CartFragment cartFragment) {
        super();
        f = cartFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
            int childPosition, long id) {
        Goods goods = (Goods) f.adapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent(f.getActivity(), GoodsActivity.class);
        intent.putExtra("goods_id", goods.id);
        f.startActivity(intent);
        // Returning false reports the click as not handled.
        return false;
    }

}
