/*
 * Click handler that passes its after-sales record to RefundAfterSaleAdapter.cancel; the record is
 * fixed when the listener is built, so each row gets its own instance.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.RefundAfterSale;

class CancelClickListener
        implements View.OnClickListener {
    final RefundAfterSaleAdapter owner;
    final RefundAfterSale sale;

    CancelClickListener(RefundAfterSaleAdapter owner, RefundAfterSale sale) {
        this.owner = owner;
        this.sale = sale;
    }

    public void onClick(View v) {
        owner.cancel(sale);
    }
}
