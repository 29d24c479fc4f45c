/*
 * Opens the count dialog when a cart row's count is tapped. The dialog starts from the number
 * shown in that row and gets a callback that knows the row and its goods.
 */
package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.model.Goods;
import com.taldavan.user.util.CommonUtils;

class CountClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final CartViewHolder holder;
    final Goods goods;
    
    CountClickListener(CartAdapter cartAdapter, CartViewHolder viewHolder, Goods goods) {
        super();
        adapter = cartAdapter;
        this.holder = viewHolder;
        this.goods = goods;
    }

    @Override
    public void onClick(View clickedView) {
        // The starting value is read from the shown text, not from goods.count.
        String oldCount = holder.countView.getText().toString();
        adapter.f.inputDialog.showDialog(CommonUtils.safeParseInt(oldCount), new CountInputCallback(this));
    }
}
