package com.taldavan.user.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one checkout row: a goods item, with its shop's header and footer.
 */
class OrderItemHolder {

	final OrderVerifyAdapter adapter;
	TextView shopNameText, nameText, featureText, countText, priceText, askBillText, personalText,
			companyText, deliveryText, couponUseText, carriageText, couponText, zitiText, subcountText;
	EditText billTitleEdit, remarkEdit;
	LinearLayout couponUseLayout, sendwayLayout, billTypeLayout, billTitleLayout, footerLayout;

	/**
	 * Only the adapter is set here; the view fields stay null until assigned by the code that
	 * inflates the row.
	 */
	OrderItemHolder(OrderVerifyAdapter adapter) {
		this.adapter = adapter;
	}
}
