/*
 * ListView with a pull-to-refresh header and a load-more footer, whose views a subclass inflates
 * in initView. Touch moves drive the states DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING, which updateHeaderState renders through header padding, arrow, spinner and text.
 * Scrolling to the last row requests the next page. Both paths call OnLoadListener.load, and the
 * caller answers with loadComplete, which ends whichever load was running and adds or removes the
 * footer based on hasMore.
 */
package newx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import newx.app.Config;

/**
 * 下拉刷新, 加载更多
 */
public abstract class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		public void load(int page);
	}

	/**
	 * Header states; refreshState starts at DONE, with the header hidden by a negative top
	 * padding.
	 */
	private static final int DONE = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	protected LinearLayout footerView, headerView;
	protected TextView footerViewText, headerViewText, headerViewLastUpdated;
	protected ImageView headerViewImage;
	protected ProgressBar footerViewProgress, headerViewProgress;
	protected int refreshArrowRes;

	/**
	 * Starts false, so no page load fires until loadComplete(true) has set it and added the
	 * footer.
	 */
	private boolean hasMore;
	private boolean loadingMore;
	private boolean refreshForbidden;
	private boolean footerAdded;
	private boolean touching;
	private boolean arrowNeedsReset;
	private int headerHeight;
	/**
	 * First visible position from the last scroll callback; 0 means the header row is at the top,
	 * the only place a pull may start.
	 */
	private int lastScrollPosition;
	private int refreshState;
	private int touchStartY;
	private OnLoadListener loadListener;
	private LayoutInflater inflater;
	private RotateAnimation arrowUpAnimation, arrowDownAnimation;

	public XListView(Context context) {
		super(context);
		initHeaderView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeaderView(context);
	}

	private void updateHeaderState() {
		switch (refreshState) {
		case DONE:
			// A top padding of minus the measured height pushes the header fully above the list.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerViewProgress.setVisibility(View.GONE);
			headerViewImage.clearAnimation();
			headerViewImage.setImageResource(refreshArrowRes);
			headerViewText.setText("下拉刷新");
			headerViewLastUpdated.setVisibility(View.VISIBLE);
			break;
		case PULL_TO_REFRESH:
			headerViewImage.setVisibility(View.VISIBLE);
			headerViewProgress.setVisibility(View.GONE);
			headerViewText.setVisibility(View.VISIBLE);
			headerViewLastUpdated.setVisibility(View.VISIBLE);
			// Set when a drag falls back from RELEASE_TO_REFRESH, so the arrow rotates back down
			// instead of jumping.
			if (arrowNeedsReset) {
				arrowNeedsReset = false;
				headerViewImage.clearAnimation();
				headerViewImage.startAnimation(arrowDownAnimation);
			}
			headerViewText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headerViewImage.setVisibility(View.VISIBLE);
			headerViewProgress.setVisibility(View.GONE);
			headerViewText.setVisibility(View.VISIBLE);
			headerViewLastUpdated.setVisibility(View.VISIBLE);
			headerViewImage.clearAnimation();
			headerViewImage.startAnimation(arrowUpAnimation);
			headerViewText.setText("松开刷新");
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			headerViewProgress.setVisibility(View.VISIBLE);
			headerViewImage.clearAnimation();
			headerViewImage.setVisibility(View.GONE);
			headerViewText.setText("正在刷新...");
			headerViewLastUpdated.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initHeaderView(Context context) {
		// The arrow turns 180 degrees about its centre in 250 ms; fillAfter keeps the final angle
		// until the next animation or clearAnimation.
		arrowUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowUpAnimation.setInterpolator(new LinearInterpolator());
		arrowUpAnimation.setDuration(250);
		arrowUpAnimation.setFillAfter(true);
		arrowDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowDownAnimation.setInterpolator(new LinearInterpolator());
		arrowDownAnimation.setDuration(250);
		arrowDownAnimation.setFillAfter(true);
		inflater = LayoutInflater.from(context);
		// Runs inside the superclass constructor, so subclass field initializers have not run yet;
		// it must assign the header and footer views and refreshArrowRes that this class uses.
		initView(inflater);
		// init header view
		headerViewImage.setMinimumHeight(50);
		LinearLayout headerLayout = headerView;
		ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int heightSpec;
		// The header is measured once before layout, using its exact height if one is fixed and
		// otherwise its natural height, which gives headerHeight for hiding it and for drag
		// thresholds.
		if (lpHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerLayout.measure(widthSpec, heightSpec);
		this.headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
		refreshState = DONE;
		addHeaderView(headerView);
		setOnScrollListener(this);
	}

	public void forbidRefresh() {
		refreshForbidden = true;
	}

	protected abstract void initView(LayoutInflater inflater);

	public void loadComplete(boolean hasMore) {
		if (loadingMore) {
			// load loading
			loadingMore = false;
			footerViewProgress.setVisibility(View.INVISIBLE);
			footerViewText.setText("点击刷新");
		} else {
			// refresh loading
			refreshState = DONE;
			// Only a finished refresh stamps the header with the current local time; a finished
			// page load just resets the footer.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			String date = sdf.format(new Date());
			headerViewLastUpdated.setText("最近更新:" + date);
			updateHeaderState();
		}
		this.hasMore = hasMore;
		// The footer is attached at most once and removed when no more pages exist; footerAdded
		// tracks whether it is attached.
		if (hasMore) {
			if (!footerAdded) {
				addFooterView(footerView);
				footerAdded = true;
			}
		} else {
			removeFooterView(footerView);
			footerAdded = false;
		}
	}

	public void onLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (loadingMore || refreshState == REFRESHING) {
			// 刷新了就不加载了
			return;
		}
		lastScrollPosition = firstVisibleItem;
		// True when the last row is on screen, e.g. 22 rows in total, 8 visible and the first at
		// 14.
		if (firstVisibleItem == totalItemCount - visibleItemCount && hasMore && loadListener != null) {
			loadingMore = true;
			footerViewProgress.setVisibility(View.VISIBLE);
			footerViewText.setText("正在刷新...");
			// The page argument is the row count minus header and footer, offset by Config.START;
			// e.g. 22 rows give 20 + Config.START.
			loadListener.load((totalItemCount - 2) + Config.START);// 减去头部和脚部
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		onLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While refresh is off or a load is running, touches go straight to the list and the
		// header never moves.
		if (refreshForbidden || loadingMore || refreshState == REFRESHING) {
			return super.onTouchEvent(event);
		}
		int currentY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// touchStartY is taken once per gesture and only at the top; ACTION_MOVE repeats this
			// for drags that reach the top midway.
			if (lastScrollPosition == 0 && !touching) {
				touchStartY = (int) event.getY();
				touching = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastScrollPosition == 0 && !touching) {
				touchStartY = (int) event.getY();
				touching = true;
			}
			LinearLayout headerLayout = headerView;
			currentY = (int) event.getY();
			switch (refreshState) {
			case PULL_TO_REFRESH:
				// The header follows a third of the drag, using integer division; with
				// headerHeight 60, a 180 px drag gives padding 0, showing it fully and arming the
				// release.
				if ((currentY - touchStartY) / 3 >= headerHeight) {
					refreshState = RELEASE_TO_REFRESH;
					updateHeaderState();
				} else if (currentY - touchStartY <= 0) {
					refreshState = DONE;
					updateHeaderState();
				}
				// Change headerView's paddingTop to MotionEvent
				headerLayout.setPadding(0, (currentY - touchStartY) / 3 - headerHeight, 0, 0);
				break;
			case RELEASE_TO_REFRESH:
				if ((currentY - touchStartY) / 3 < headerHeight && currentY - touchStartY > 0) {
					refreshState = PULL_TO_REFRESH;
					arrowNeedsReset = true;
					updateHeaderState();
				} else if (currentY - touchStartY <= 0) {
					refreshState = DONE;
					updateHeaderState();
				}
				// Change headerView's paddingTop to MotionEvent
				headerLayout.setPadding(0, (currentY - touchStartY) / 3 - headerHeight, 0, 0);
				break;
			case DONE:
				// A pull starts only after a downward move from the top while a gesture is being
				// tracked.
				if (touching && lastScrollPosition == 0 && currentY - touchStartY > 0) {
					refreshState = PULL_TO_REFRESH;
					updateHeaderState();
				}
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (refreshState) {
			case PULL_TO_REFRESH:
				refreshState = DONE;
				updateHeaderState();
				break;
			case RELEASE_TO_REFRESH:
				// Releasing when armed keeps the header shown at full height and asks for the
				// first page; it stays this way until loadComplete.
				refreshState = REFRESHING;
				updateHeaderState();
				if (loadListener != null) {
					loadListener.load(Config.START);
				}
				break;
			default:
				break;
			}
			touching = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag snaps the header back to hidden.
			if (refreshState == PULL_TO_REFRESH || refreshState == RELEASE_TO_REFRESH) {
				refreshState = DONE;
				updateHeaderState();
			}
			touching = false;
			break;
		}
		// Events are always passed on, so the list still scrolls normally during a pull.
		return super.onTouchEvent(event);
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	/**
	 * Passing true turns off pull-to-refresh, the same as forbidRefresh.
	 */
	public void setOnLoadListener(OnLoadListener loadListener, boolean refreshForbidden) {
		this.loadListener = loadListener;
		this.refreshForbidden = refreshForbidden;
	}
}
