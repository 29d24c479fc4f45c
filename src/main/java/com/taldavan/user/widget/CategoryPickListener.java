package com.taldavan.user.widget;

import com.taldavan.user.model.Category;

/**
 * Called with the category picked from a category list.
 */
public interface CategoryPickListener {
	/**
	 * 选中
	 * 
	 * @param category 选中的label
	 */
	public void onCategorySelected(Category category);
}
