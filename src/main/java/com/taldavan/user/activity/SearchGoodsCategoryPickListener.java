/*
 * Does the same forwarding as the select callback but for the category pick interface, so either
 * widget callback reaches setCategory on the goods search screen.
 */
package com.taldavan.user.activity;

import com.taldavan.user.model.Category;
import com.taldavan.user.widget.CategoryPickListener;

class SearchGoodsCategoryPickListener implements CategoryPickListener {
	
	final SearchGoodsActivity activity;

	SearchGoodsCategoryPickListener(SearchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategorySelected(Category item) {
		activity.setCategory(item);
	}

}
