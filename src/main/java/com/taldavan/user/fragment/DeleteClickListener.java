/*
 * Runs when the user confirms deletion. It joins the cart ids of all selected goods into one
 * comma-separated value and sends a delete request. The returned tag is stored in deleteTag so
 * CartResponseHandler can recognise the reply.
 */
package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.model.Goods;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

class DeleteClickListener implements View.OnClickListener {
    final CartFragment f;
    
    DeleteClickListener(CartFragment cartFragment) {
        super();
        f = cartFragment;
    }

    @Override
    public void onClick(View clickedView) {
        StringBuffer cartIds = new StringBuffer();
        for (String key : f.selectedGoods.keySet()) {
            Goods goods = f.selectedGoods.get(key);
            // Each id is followed by a comma, in the map's iteration order; the last comma is
            // removed below, e.g. ids 11 and 12 give "11,12".
            cartIds.append(goods.cartid + ",");
        }
        // Guards the empty case, where there is no trailing comma to remove.
        if (cartIds.length() > 0) {
            cartIds.deleteCharAt(cartIds.length() - 1);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "deletecart");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("cartids", cartIds.toString());
        f.deleteTag = HttpRequest.getInstance().get(f.getActivity(),
                ApiUrls.getIndexUrl(), map, SimpleModel.class, f.responseHandler, false);
    }
}
