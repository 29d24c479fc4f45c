/*
 * Receives the replies to the cart fragment's requests and tells them apart by comparing each
 * reply's tag with the stored cartTag, deleteTag and modifyTag. A cart load replaces the list and
 * expands every shop. A successful delete rebuilds the list locally without the checked goods
 * instead of reloading it. A successful count change applies the new count and adjusts the total.
 * It writes straight into the fragment's fields and views.
 */
package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.CartList;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import newx.component.net.Result;
import newx.util.Utils;

class CartResponseHandler extends LoggedInElsewhereListener {
    final CartFragment f;

    CartResponseHandler(CartFragment cartFragment) {
        super();
        f = cartFragment;
    }

    @Override
    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    @Override
    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);
        if (result.tag.equals(f.cartTag)) {
            CartList carts = (CartList) result.data;
            // The new list holds new goods objects; refresh clears selectedGoods and the total
            // before loading for that reason.
            f.cartGroups = carts.list;
            f.adapter.notifyDataSetChanged();
            for (int i = 0; i < f.adapter.getGroupCount(); i++) {
                f.listView.expandGroup(i);
            }
            // The empty prompt shows exactly when the loaded cart has no shops.
            f.emptyView.setVisibility(f.adapter.getGroupCount() == 0 ? View.VISIBLE: View.GONE);
        } else if (result.tag.equals(f.deleteTag)) {
            SimpleModel data = (SimpleModel) result.data;
            // A retcode of "0" is taken as success; any other code shows a toast and changes
            // nothing.
            if ("0".equals(data.retcode)) {
                // Keeps only unchecked goods, because the checked ones are the ones just deleted.
                // E.g. a shop with A checked and B unchecked keeps B and is itself left unchecked.
                // A shop left with no goods is dropped.
                List<CartGroup> groups = new ArrayList<CartGroup>();
                for (CartGroup g : f.cartGroups) {
                    CartGroup group = new CartGroup();
                    List<Goods> goodslist = new ArrayList<Goods>();
                    for (Goods goods : g.goodslist) {
                        if (!goods.check) {
                            goodslist.add(goods);
                        }
                    }

                    if (!goodslist.isEmpty()) {
                        group.check = false; 
                        group.goodslist = goodslist;
                        group.shopid = g.shopid;
                        group.shopname = g.shopname;
                        groups.add(group);
                    }
                }
                
                f.cartGroups = groups;
                // No goods is checked any more, so the selection and total go back to zero.
                f.selectedGoods.clear();
                f.totalPrice = 0;
                f.priceView.setText("￥0.00");
                f.adapter.notifyDataSetChanged();
                f.emptyView.setVisibility(f.adapter.getGroupCount() == 0 ? View.VISIBLE: View.GONE);
            } else {
                Utils.showToast(f.getActivity(), "删除失败");
            }
        } else if (result.tag.equals(f.modifyTag)) {
            SimpleModel data = (SimpleModel) result.data;
            if ("0".equals(data.retcode)) {
                // Only a checked goods is part of the total, so only then is the difference
                // applied. E.g. going from count 2 to 5 at price 10 adds 30.
                if (f.editingGoods.check) {
                    int offset = f.editingCount - f.editingGoods.count;
                    f.totalPrice += offset * f.editingGoods.price;
                    f.priceView.setText("￥" + CommonUtils.formatMoney(f.totalPrice));
                }
                
                // The stored count is updated after the offset above, which needs the old count.
                f.editingGoods.count = f.editingCount;
                // countView is the row view captured when the edit started, not a fresh lookup.
                f.countView.setText("" + f.editingGoods.count);
                
            } else if ("1".equals(data.retcode)) {
                Utils.showToast(f.getActivity(), "库存不足");
            }
        }
    }
}
