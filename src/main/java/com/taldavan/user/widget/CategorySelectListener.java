/*
 * Callback that receives the Category chosen by the user.
 */
package com.taldavan.user.widget;

import com.taldavan.user.model.Category;

public interface CategorySelectListener {
	/**
	 * 点击
	 * 
	 * @param category 选中的label
	 */
	public void onCategorySelected(Category category);
}
