/*
 * Shows a paged list of task search results for a keyword or a classification, sorted as a default
 * order, by reward or by end time. onCreate sets the default sort key and builds the views, then
 * requests the first page. Sort changes and searches reload from offset 0 through loadTasks.
 * loadTasks also sends the logged-in user's account and uuid when a user is present. onResume
 * updates a single row, chosen by pendingPosition, when the session reports a task result.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.TaskAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.TaskList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.CategoryDrawer;
import com.taldavan.user.widget.HeaderWidget;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class SearchTaskActivity extends BaseActivity implements View.OnClickListener {

	String keyword;
	String categoryName;
	String classifyId;
	private String sortKey;

	HeaderWidget header;
	EditText searchText;
	private TextView endtimeText;
	private TextView rewardText;
	private RelativeLayout rewardLayout;
	private RelativeLayout integratedLayout;
	private ImageView integratedArrow;
	private ImageView rewardArrow;
	private RelativeLayout endtimeLayout;
	private ImageView endtimeArrow;

	WjListView listView;
	TaskAdapter taskAdapter;
	private CategoryDrawer categoryDrawer;

	String requestHandle;
	int offset;

	/**
	 * Values sent as "sort". The reward and end-time tabs each switch between their "a" and "d"
	 * key, and "all" is the default order.
	 */
	private final String allSort = "all";
	private final String ascRewardSort = "aaward";
	private final String descRewardSort = "daward";
	private final String ascTimeSort = "atime";
	private final String descTimeSort = "dtime";

	private LoggedInElsewhereListener responseListener = new SearchTaskRequestCallback(this);
	/**
	 * -1 means no row is waiting. Any other value is an adapter position whose task state onResume
	 * resets once, then sets back to -1.
	 */
	int pendingPosition = -1;

	private void initViews() {
		header = (HeaderWidget) findViewById(R.id.header);
		// categoryName is not read from the intent in onCreate, so unless it is set beforehand,
		// the title shows the keyword.
		header.setTitle(Utils.isEmpty(categoryName) ? keyword : categoryName);

		searchText = (EditText) findViewById(R.id.searchText);
		searchText.setText(Utils.isEmpty(keyword) ? "" : keyword);
		CommonUtils.bindClearButton(this.searchText, (ImageView) findViewById(R.id.delete_icon));
		findViewById(R.id.searchImg).setOnClickListener(this);

		categoryDrawer = (CategoryDrawer) findViewById(R.id.drawer);
		categoryDrawer.init(false, new SearchTaskCategoryListener(this));

		listView = (WjListView) findViewById(R.id.listView);
		taskAdapter = new TaskAdapter(this);
		listView.setAdapter(taskAdapter);
		listView.setOnLoadListener(new SearchTaskLoadListener(this));
		listView.setOnItemClickListener(new SearchTaskItemClickListener(this));

		initSortTabs();
	}

	private void showSortArrow(ImageView sortArrow) {
		integratedArrow.setVisibility(View.GONE);
		rewardArrow.setVisibility(View.GONE);
		endtimeArrow.setVisibility(View.GONE);
		sortArrow.setVisibility(View.VISIBLE);
	}

	/**
	 * start is the row offset for the page, and 10 rows are asked for each time. A non-empty
	 * keyword takes precedence over classifyId.
	 */
	final void loadTasks(boolean showProgressDialog, int start) {
		this.offset = start;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "searchtask");

		if (Utils.isEmpty(keyword)) {
			params.put("classifyid", classifyId);
		} else {
			params.put("keyword", keyword);
		}

		// Without a logged-in user, both account and uuid are sent as empty strings instead of
		// being left out.
		params.put("account", UserSession.currentUser == null ? "" : UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser == null ? "" : UserSession.currentUser.uuid);
		params.put("sort", sortKey);
		params.put("start", "" + start);
		params.put("count", "10");
		params.put("cityid", "" + UserSession.defaultRegion.region_id);

		requestHandle = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, TaskList.class,
				responseListener, showProgressDialog);
	}

	/**
	 * Only highlights the default tab. onCreate has already set sortKey to allSort before
	 * initViews runs.
	 */
	private void initSortTabs() {
		integratedArrow = (ImageView) findViewById(R.id.integrated_bottom);
		integratedLayout = (RelativeLayout) findViewById(R.id.integrated);
		integratedLayout.setOnClickListener(this);

		rewardText = (TextView) findViewById(R.id.rewardText);
		rewardArrow = (ImageView) findViewById(R.id.reward_bottom);
		rewardLayout = (RelativeLayout) findViewById(R.id.reward);
		rewardLayout.setOnClickListener(this);

		endtimeText = (TextView) findViewById(R.id.endtimeText);
		endtimeArrow = (ImageView) findViewById(R.id.endtime_bottom);
		endtimeLayout = (RelativeLayout) findViewById(R.id.endtime);
		endtimeLayout.setOnClickListener(this);

		showSortArrow(integratedArrow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchImg:
			String keyword = searchText.getText().toString().trim();
			if (!Utils.isEmpty(keyword)) {
				header.setTitle(keyword);
				this.keyword = keyword;
				loadTasks(false, 0);
			}
			break;
		case R.id.integrated:
			// Because the list starts on allSort, tapping this tab before any other sort does
			// nothing. Later it switches back to the default order and reloads.
			if (!allSort.equals(sortKey)) {
				sortKey = allSort;
				loadTasks(false, 0);
				showSortArrow(integratedArrow);
			}
			break;
		case R.id.reward:
			// Any key other than ascending reward becomes ascending. From "all", the first tap
			// gives "aaward" with an up arrow, and the next gives "daward".
			sortKey = ascRewardSort.equals(sortKey) ? descRewardSort : ascRewardSort;
			rewardText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					ascRewardSort.equals(sortKey) ? R.drawable.s_arr_up : R.drawable.s_arr_down, 0);
			showSortArrow(rewardArrow);
			loadTasks(false, 0);
			break;
		case R.id.endtime:
			// The end-time tab works the same way: "atime" on the first tap from any other key,
			// then switching to and from "dtime".
			sortKey = ascTimeSort.equals(sortKey) ? descTimeSort : ascTimeSort;
			endtimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					ascTimeSort.equals(sortKey) ? R.drawable.s_arr_up : R.drawable.s_arr_down, 0);
			showSortArrow(endtimeArrow);
			loadTasks(false, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_task);
		keyword = getIntent().getStringExtra("keyword");
		// Set before initViews and the first loadTasks, because the request sends sortKey as it
		// is.
		this.sortKey = allSort;
		initViews();
		loadTasks(false, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, when pendingPosition is still -1, so no reset
		// happens then. The reset needs both a waiting row and either a positive accept result or
		// a task stored in the session.
		if (pendingPosition != -1 && (UserSession.taskAcceptResult > 0
				|| UserSession.task != null)) {
			taskAdapter.resetTaskState(pendingPosition);
			pendingPosition = -1;
		}
	}
}
