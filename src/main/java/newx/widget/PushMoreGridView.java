/*
 * Grid that acts as its own scroll listener and asks an OnLoadMoreListener for more items when
 * scrolling stops at the last cell. The caller controls repeat requests through setHasMore.
 */
package newx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * GridView加载更多, 记得setHasMore(boolean)
 */
public class PushMoreGridView extends GridView implements AbsListView.OnScrollListener{
	
	private OnLoadMoreListener loadMoreListener;
	/**
	 * Starts true, so the first stop at the bottom requests more before any setHasMore call.
	 */
	private boolean hasMore = true;

	public PushMoreGridView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PushMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public PushMoreGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//移动到最后,停止滚动.并且需要有更多
	    if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && hasMore) {
	    	// Fires on each idle stop at the last position while hasMore is true, so stopping
	    	// there again asks again until setHasMore(false).
	    	loadMoreListener.loadMore();
	    }
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setOnloadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
}
