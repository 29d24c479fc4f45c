/*
 * Turns a category pick into a search in the shop by passing the category's name and id to
 * openSearch; a null pick is ignored.
 */
package com.taldavan.user.activity;

import com.taldavan.user.model.Category;
import com.taldavan.user.widget.CategoryPickListener;

class ShopCategoryListener implements CategoryPickListener {
	
	final ShopActivity activity;
	
	ShopCategoryListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategorySelected(Category category) {
		if(category != null) {
			activity.openSearch(category.name, category.id);
		}
	}

}
