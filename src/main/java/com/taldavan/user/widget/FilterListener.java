package com.taldavan.user.widget;

/**
 * Callback for a chosen filter entry, passing the shown text and its type.
 */
public interface FilterListener {
	/**
	 * 选中回调
	 *
	 * @param value 显示
	 * @param type 类型
	 */
	public void onSearch(String value, int type);

}
