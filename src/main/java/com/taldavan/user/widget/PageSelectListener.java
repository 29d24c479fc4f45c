package com.taldavan.user.widget;

/**
 * Set on XExpandableListView. Each onLoad must be followed by onLoadComplete.
 */
public interface PageSelectListener {
	/**
	 * 触发加载。应该在此加载数据，并在加载完成后在主线程调用onLoadComplete()
	 * 
	 * @param page 刷新时为0，加载更多时为当前条目数减2
	 */
	public void onLoad(int page);
}
