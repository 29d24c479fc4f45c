/*
 * Click listener bound to one refund or after-sale entry; a click asks RefundAfterSaleAdapter to
 * show its return-logistics dialog for that entry.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.RefundAfterSale;

class RefundClickListener2 implements View.OnClickListener{
	RefundAfterSaleAdapter adapter;
	RefundAfterSale sale;
	
	RefundClickListener2(RefundAfterSaleAdapter adapter,RefundAfterSale sale){
		this.adapter = adapter;
		this.sale = sale;
	}	
	
	@Override
	public void onClick(View v) {
		adapter.showReturnLogisticsDialog(sale);
	}

}
