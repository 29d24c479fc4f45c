/*
 * Passes one refund after-sale record to its RefundAfterSaleAdapter's submitReturnLogistics when
 * the row's button is tapped.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.RefundAfterSale;

class RefundClickListener implements View.OnClickListener {
    final RefundAfterSaleAdapter owner;
    final RefundAfterSale sale;

    RefundClickListener(RefundAfterSaleAdapter owner, RefundAfterSale sale) {
        this.owner = owner;
        this.sale = sale;
    }

    @Override
    public void onClick(View view) {
        owner.submitReturnLogistics(sale);
    }
}
