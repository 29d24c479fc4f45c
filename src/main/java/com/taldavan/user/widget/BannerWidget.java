/*
 * Banner carousel: setBanners builds one dot per banner with the first lit, installs a
 * BannerAdapter and a BannerPageListener that both receive this widget, and starts auto-scroll.
 * Scrolling is a Timer that runs BannerTask every 5000 ms after a 5000 ms delay. It runs only
 * while data is bound and the widget is visible, and onVisibilityChanged starts or stops it. The
 * scheduled flag allows one Timer at a time.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldavan.user.R;
import com.taldavan.user.model.Banner;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告条
 */
public class BannerWidget extends FrameLayout {

	/**
	 * 滚动时间间隔
	 */
	private final int interval = 5000;

	ViewPager viewPager;
	/**
	 * 导航图标容器
	 */
	private LinearLayout dotsLayout;
	/**
	 * 导航图标
	 */
	ImageView[] dots;
	private BannerAdapter adapter;
	/**
	 * 广告图标数量
	 */
	int count;
	private boolean visible = true;
	private boolean adapterSet = false;
	private boolean scheduled = false;
	private Timer timer;
	private TimerTask task;
	Context context;

	public BannerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BannerWidget(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_banner, this);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		dotsLayout = (LinearLayout) this.findViewById(R.id.dotsLayout);
	}

	/**
	 * 开始滚动
	 */
	private void startAutoScroll() {
		// Prevents a second Timer while one is already running.
		if (scheduled) {
			return;
		}
		scheduled = true;
		task = new BannerTask(this);
		// A fresh Timer is made each time, since a cancelled java.util.Timer cannot schedule
		// again.
		timer = new Timer();
		timer.schedule(task, interval, interval);
	}

	/**
	 * 停止滚动
	 */
	public void stopAutoScroll() {
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		// Cleared so the next startAutoScroll builds a new Timer.
		scheduled = false;
	}

	/**
	 * 为Banner绑定数据
	 */
	public void setBanners(List<Banner> banners) {
		// A null list is treated as empty, giving no dots and no scrolling.
		count = (banners == null) ? 0 : banners.size();
		dots = new ImageView[count];
		// 初始化导航图标
		dotsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			dots[i] = new ImageView(context);
			dots[i].setPadding(5, 0, 5, 0);
			if (i == 0) {
				dots[i].setImageResource(R.drawable.dot_light);
			} else {
				dots[i].setImageResource(R.drawable.dot);
			}
			dotsLayout.addView(dots[i]);
		}

		adapter = new BannerAdapter(this, context, banners);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new BannerPageListener(this));
		adapterSet = true;
		if (visible && count > 0) {
			startAutoScroll();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (visibility == VISIBLE) {
			visible = true;
			// Without bound data there is nothing to scroll yet; setBanners starts scrolling
			// later.
			if (adapterSet) {
				startAutoScroll();
			}

		} else {
			visible = false;
			stopAutoScroll();
		}
		super.onVisibilityChanged(changedView, visibility);
	}
}
