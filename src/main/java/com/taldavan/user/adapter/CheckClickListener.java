/*
 * Toggles one after-sales item's check flag and sets its tick icon to match, then, if the adapter
 * has an activity, asks it to recompute the refund amount so the total reflects the new selection.
 */
package com.taldavan.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.model.Goods;

class CheckClickListener implements View.OnClickListener {
    final AfterSalesGoodsAdapter adapter;
    final Goods goods;
    final ImageView checkImageView;

    CheckClickListener(AfterSalesGoodsAdapter adapter, Goods goods, ImageView checkImageView) {
        this.adapter = adapter;
        this.goods = goods;
        this.checkImageView = checkImageView;
    }

    @Override
    public void onClick(View v) {
        goods.check = !goods.check;
        checkImageView.setImageResource(goods.check ? R.drawable.checked : R.drawable.uncheck);
        if (adapter.activity != null) {
            adapter.activity.calcRefundAmount();
        }
    }
}
