/*
 * Switches the shop search to a newly chosen category and reloads from page 0.
 */
package com.taldavan.user.activity;

import com.taldavan.user.model.Category;
import com.taldavan.user.widget.CategorySelectListener;

class SearchShopCategoryListener implements CategorySelectListener {
	
	final SearchShopActivity activity;

	SearchShopCategoryListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategorySelected(Category item) {
		// A null item, or one whose id equals the current categoryId, is ignored, so picking the
		// same category again sends no request.
		if (item != null && !item.id.equals(activity.categoryId)) {
			activity.categoryId = item.id;
			activity.categoryName = item.name;
			// The keyword and its text box are both cleared, so the old search text is dropped
			// whenever the category changes.
			activity.keyword = "";
			activity.searchText.setText("");
			activity.header.setTitle(activity.categoryName);
			activity.loadShops(false, 0);
		}
	}

}
