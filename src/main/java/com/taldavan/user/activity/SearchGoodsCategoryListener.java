/*
 * Passes a category chosen through the category select callback to the goods search screen's
 * setCategory, with no filtering here.
 */
package com.taldavan.user.activity;

import com.taldavan.user.model.Category;
import com.taldavan.user.widget.CategorySelectListener;

class SearchGoodsCategoryListener implements CategorySelectListener {
	final SearchGoodsActivity activity;

	SearchGoodsCategoryListener(SearchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategorySelected(Category item) {
		activity.setCategory(item);
	}
}
