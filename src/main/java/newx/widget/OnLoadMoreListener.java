/*
 * Callback a scrolling view fires at its bottom to fetch more items.
 */
package newx.widget;

public interface OnLoadMoreListener {

	/**
	 * 到达底部时需要实现加载更多的方法
	 */
	public void loadMore();
	
}
