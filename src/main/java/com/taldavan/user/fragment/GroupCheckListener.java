/*
 * Toggles a whole shop. The group's flag flips, then each goods in a different state is brought in
 * line through updateSelection, so goods already in the new state are not counted twice. The total
 * text and the list are refreshed after that.
 */
package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.Goods;
import com.taldavan.user.util.CommonUtils;

class GroupCheckListener implements View.OnClickListener {

    final CartAdapter adapter;
    final CartGroup group;
    
    GroupCheckListener(CartAdapter cartAdapter, CartGroup cartGroup) {
        super();
        adapter = cartAdapter;
        group = cartGroup;
    }
    
    @Override
    public void onClick(View v) {
        group.check = !group.check;
        for (Goods goods : group.goodslist) {
            if (goods.check == group.check) {
                continue;
            }
            adapter.f.updateSelection(group.check, goods);
            goods.check = group.check;
        }
        adapter.f.priceView.setText("￥"
                + CommonUtils.formatMoney(adapter.f.totalPrice));
        adapter.f.adapter.notifyDataSetChanged();
    }
}
