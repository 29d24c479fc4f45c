/*
 * An ExpandableListView with a pull-down header that starts a refresh and a footer that starts
 * loading more when the last row comes into view. Touch events drive a four-state header machine
 * through updateHeaderOnMove and onTouchRelease, and applyHeaderState redraws the header for each
 * state. A refresh calls onLoad(0) and a load-more calls onLoad with the item count; until the
 * caller answers with onLoadComplete, the REFRESH state or the isLoading flag stops both touch and
 * scroll handling. onLoadComplete also decides through setHasMore whether the footer is in the
 * list.
 */
package com.taldavan.user.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldavan.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 说明：
 * 该控件下拉刷新，滚动到底部时加载更多
 */
public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	/**
	 * STATE_HIDDEN is the idle state with the header hidden. A pull moves HIDDEN to PULL to RELEASE, a
	 * release enters REFRESH, and onLoadComplete returns to HIDDEN.
	 */
	private static final int STATE_HIDDEN = 1; // 隐藏
	private static final int STATE_PULL = 2; // 下拉中
	private static final int STATE_RELEASE = 3; // 放手即刷新
	private static final int STATE_REFRESH = 4; // 刷新中

	private boolean touching = false;
	/**
	 * needsArrowReset marks a return from RELEASE to PULL, the only move that must swing the arrow
	 * back down.
	 */
	private boolean isLoading = false, needsArrowReset = false;

	/**
	 * firstVisibleItem is the last value seen by onScroll and limits pull detection to when the
	 * list sits at its top; headerHeight is measured once in initView.
	 */
	private int firstVisibleItem, startY, headerHeight, state;
	/**
	 * Starts false, so no load-more fires and no footer exists until onLoadComplete(true) is
	 * called.
	 */
	private boolean hasMore;
	private boolean footerAdded;

	private RotateAnimation rotateUpAnimation, rotateDownAnimation;
	private LinearLayout headerView, footerView;
	private TextView headerText, lastUpdatedText, footerText;
	private ProgressBar headerProgress, footerProgress;
	private ImageView arrowImage;
	private LayoutInflater inflater;
	private PageSelectListener loadListener;

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public XExpandableListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Turns the arrow from 0 to -180 degrees about its centre in 250 ms; setFillAfter keeps it
		// flipped afterwards, and rotateDownAnimation is the exact reverse.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(250);
		rotateDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.pull_refresh_header, null);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		arrowImage.setMinimumHeight(50);

		// Measured before any layout pass so the height is known at once; a 150 px header gets top
		// padding -150, which places it fully above the list.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		state = STATE_HIDDEN;
		// Added in the constructor, before any adapter is set, which older platform versions
		// require for header views.
		addHeaderView(headerView);
		setOnScrollListener(this);

		// 上拉加载
		footerView = (LinearLayout) inflater.inflate(R.layout.pull_load_footer, null);
		// The footer is inflated here but only added to the list by setHasMore(true).
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
	}

	// 如果不确定*LayoutParams类型，可以调用此方法测定高度
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Parent spec 0 means UNSPECIFIED with size 0, so a MATCH_PARENT or WRAP_CONTENT width is
		// left unconstrained; a fixed width is used exactly.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		int lpHeight = p.height;
		// A fixed positive height is measured exactly; otherwise the height is unbounded so the
		// view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// OnScrollListener的回调函数
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 加载更多可见
		if (isLoading || state == STATE_REFRESH)
			return;
		// Skipped while a load or refresh runs, so firstVisibleItem keeps its last value until the
		// next scroll after it ends.
		this.firstVisibleItem = firstVisibleItem;
		// With 22 rows of which 8 show, first row 14 triggers triggerLoad(22) and onLoad(20); the
		// 2 are the header and the footer, which is present whenever hasMore is true.
		if (firstVisibleItem == totalItemCount - visibleItemCount && hasMore)
			triggerLoad(totalItemCount);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While loading or refreshing, gestures only scroll the list and never move the header.
		if (isLoading || state == STATE_REFRESH)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
			// Pull tracking starts only when the header row is the first visible position.
			case MotionEvent.ACTION_DOWN:
				// 记录事件初始位置
				if (firstVisibleItem == 0 && !touching) {
					// 第一个元素可见并且尚未记录事件开始
					startY = (int) ev.getY();
					touching = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 更新头部状态
				if (firstVisibleItem == 0 && !touching) {
					// Also starts tracking mid-gesture, for a drag that scrolls the list back to
					// its top before pulling down.
					startY = (int) ev.getY();
					touching = true;
				}
				if (touching)
					updateHeaderOnMove(ev);
				break;
			case MotionEvent.ACTION_UP:
				// 事件结束，判断目标状态并作出响应
				onTouchRelease();
				// 判断状态后再将触摸状态重置
				touching = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled pull collapses the header; REFRESH is left alone.
				if (state == STATE_PULL || state == STATE_RELEASE) {
					state = STATE_HIDDEN;
					applyHeaderState();
				}
				touching = false;
				break;
			default:
				break;
		}
		// The list always gets the event too, so it keeps scrolling normally under a pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * REFRESH has no case because onTouchEvent returns before reaching here in that state.
	 */
	private void onTouchRelease() {
		// 事件结束，作出对应状态改变
		switch (state) {
			case STATE_HIDDEN:
				break;
			case STATE_PULL:
				// 未拉到位，收回头部
				state = STATE_HIDDEN;
				applyHeaderState();
				break;
			case STATE_RELEASE:
				// 松开手触发刷新
				state = STATE_REFRESH;
				applyHeaderState();
				triggerRefresh();
				break;
		}
	}

	/**
	 * Drag distances are integer-divided by 3: with headerHeight 150 a 450 px drag reaches
	 * RELEASE, and a 300 px drag in PULL gives top padding -150 + 100 = -50.
	 */
	private void updateHeaderOnMove(MotionEvent ev) {
		// 根据不同的状态作出处理（变换头部显示）
		int offset = (int) ev.getY();
		switch (state) {
			case STATE_PULL:
				// 拉动距离达到头部高度即可松开刷新
				if ((offset - startY) / 3 >= headerHeight) {
					state = STATE_RELEASE;
					applyHeaderState();
				} else if (offset - startY <= 0) {
					// 回弹隐藏
					state = STATE_HIDDEN;
					applyHeaderState();
				}
				// 头部随手指移动，位移为拉动距离的1/3
				headerView.setPadding(0, -1 * headerHeight + (offset - startY) / 3, 0, 0);
				break;
			case STATE_RELEASE:
				// 拉回到头部高度以内则回到下拉状态
				if ((offset - startY) / 3 < headerHeight && offset - startY > 0) {
					state = STATE_PULL;
					// Flags the arrow so the PULL branch of applyHeaderState plays the rotate-down
					// animation.
					needsArrowReset = true;
					applyHeaderState();
				} else if (offset - startY <= 0) {
					// 回弹隐藏
					state = STATE_HIDDEN;
					applyHeaderState();
				}
				headerView.setPadding(0, (offset - startY) / 3 - headerHeight, 0, 0);
				break;
			// Leaving HIDDEN only changes state; the header padding starts following the finger
			// from the next move event.
			case STATE_HIDDEN:
				// 判断状态是否改变
				if (offset - startY > 0) {
					// 状态改变
					state = STATE_PULL;
					applyHeaderState();
				}
				break;
		}
	}

	private void applyHeaderState() {
		// 根据头部的不同状态改变头部的显示
		switch (state) {
			case STATE_PULL:
				// PULL restores the arrow, which REFRESH leaves GONE, and turns it back down only
				// when needsArrowReset says it was pointing up.
				arrowImage.setVisibility(View.VISIBLE);
				headerProgress.setVisibility(View.GONE);
				headerText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);

				if (needsArrowReset) {
					needsArrowReset = false;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateDownAnimation);
				}

				headerText.setText(R.string.pull_refresh_pull_label);
				break;

			case STATE_HIDDEN:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				headerProgress.setVisibility(View.GONE);
				// clearAnimation drops the flip held by setFillAfter, so the arrow points down
				// again.
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.pullrefresh_arrow);
				headerText.setText(R.string.pull_refresh_pull_label);
				lastUpdatedText.setVisibility(View.VISIBLE);
				break;

			case STATE_REFRESH:
				// Zero padding shows the whole header with its spinner while the caller reloads.
				headerView.setPadding(0, 0, 0, 0);
				headerProgress.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				headerText.setText(R.string.pull_refresh_refreshing_label);
				lastUpdatedText.setVisibility(View.VISIBLE);
				break;

			case STATE_RELEASE:
				arrowImage.setVisibility(View.VISIBLE);
				headerProgress.setVisibility(View.GONE);
				headerText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);

				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);

				headerText.setText(R.string.pull_refresh_release_label);
				break;
		}
	}

	private void triggerRefresh() {
		// 触发刷新时调用，应当在外部回调 onLoadComplete()
		if (loadListener != null) {
			// The header is already in REFRESH; with no listener it stays there, blocking pulls,
			// until onLoadComplete is called.
			loadListener.onLoad(0);
		}
	}

	private void triggerLoad(int totalItemCount) {
		// 触发加载时调用，应当在外部回调 onLoadComplete()
		if (loadListener != null) {
			// isLoading is set only when a listener exists, so without one the footer and scroll
			// handling stay unchanged.
			isLoading = true;
			footerProgress.setVisibility(VISIBLE);
			footerText.setText(R.string.pull_refresh_refreshing_label);
			loadListener.onLoad(totalItemCount - 2);
		}
	}

	private void setHasMore(boolean hasMore) {
		// 是否有更多，无显示footer不可用，有显示footer可用
		this.hasMore = hasMore;
		if (hasMore) {
			if (!footerAdded) {
				addFooterView(footerView);
				footerAdded = true;
			}
		} else {
			// Removal runs even when the footer was never added, and clears footerAdded so a later
			// true adds it again.
			removeFooterView(footerView);
			footerAdded = false;
		}
	}

	/**
	 * isLoading tells which operation just finished: a load-more resets the footer, otherwise the
	 * refresh header is hidden and stamped with the current time.
	 */
	@SuppressLint("SimpleDateFormat")
	public void onLoadComplete(boolean hasMore) {
		// 设置隐藏刷新或加载状态的提示
		if (isLoading) {
			isLoading = false;
			footerProgress.setVisibility(INVISIBLE);
			footerText.setText(R.string.pull_refresh_tap_label);
		} else {
			state = STATE_HIDDEN;
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			String date = format.format(new Date());
			lastUpdatedText.setText("最近更新:" + date);
			applyHeaderState();
		}
		setHasMore(hasMore);

	}

	/**
	 * Without a listener, neither a pull nor reaching the end starts a load.
	 */
	public void setOnLoadListener(PageSelectListener listener) {
		// 设置加载监听器
		loadListener = listener;
	}
}
