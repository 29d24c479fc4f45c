/*
 * XListView subclass whose initView fills the inherited header and footer fields from this app's
 * pull-to-refresh layouts and sets the arrow drawable.
 */
package com.taldavan.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldavan.user.R;

import newx.widget.XListView;

/**
 * 下拉刷新、上滑加载
 */
public class WjListView extends XListView {

	public WjListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		// Inflated with no parent, so the root's layout attributes are not applied until the view
		// is added to the list.
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_refresh_header, null);
		headerViewText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		headerViewProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		headerViewLastUpdated = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		headerViewImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);

		footerView = (LinearLayout) inflater.inflate(
				R.layout.pull_load_footer, null);
		// The footer reuses the header's view ids; the lookups stay inside footerView, so they do
		// not clash.
		footerViewProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_progress);
		footerViewText = (TextView) footerView
				.findViewById(R.id.pull_to_refresh_text);

		refreshArrowRes = R.drawable.pullrefresh_arrow;
	}
}
