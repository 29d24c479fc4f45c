/*
 * Takes the confirmed count from the dialog and stages the edit on the cart fragment. The goods,
 * the parsed count and the row's count view are stored first, since modifyCount and its reply read
 * them, and only then is the request sent.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.dialog.CountConfirmListener;
import com.taldavan.user.util.CommonUtils;

class CountInputCallback implements CountConfirmListener {

    final CountClickListener clickListener;
    
    CountInputCallback(CountClickListener countClickListener) {
        super();
        clickListener = countClickListener;
    }
    
    @Override
    public void onConfirm(String textString) {
        clickListener.adapter.f.editingGoods = clickListener.goods;
        clickListener.adapter.f.editingCount = CommonUtils.safeParseInt(textString);
        clickListener.adapter.f.countView = clickListener.holder.countView;
        clickListener.adapter.f.modifyCount();
    }
}
