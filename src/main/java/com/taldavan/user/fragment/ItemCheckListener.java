package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.Goods;
import com.taldavan.user.util.CommonUtils;

/**
 * Toggles one goods and updates the total. It then rechecks its shop, which counts as checked only
 * when every goods in it is checked. groupPosition is the group index captured at bind time.
 */
class ItemCheckListener implements View.OnClickListener {

    final CartAdapter adapter;
    final Goods goods;
    final int groupPosition;
    
    ItemCheckListener(CartAdapter cartAdapter, Goods goods, int groupPosition) {
        super();
        adapter = cartAdapter;
        this.goods = goods;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View clickedView) {
        goods.check = !goods.check;
        adapter.f.updateSelection(goods.check, goods);
        adapter.f.priceView.setText("￥"
                + CommonUtils.formatMoney(adapter.f.totalPrice));

        CartGroup group = adapter.f.cartGroups.get(groupPosition);
        boolean allChecked = true;
        for (Goods item : group.goodslist) {
            if (!item.check) {
                allChecked = false;
            }
        }
        group.check = allChecked;
        // Redraws through the adapter override, so groups stay expanded.
        adapter.f.adapter.notifyDataSetChanged();
    }
}
