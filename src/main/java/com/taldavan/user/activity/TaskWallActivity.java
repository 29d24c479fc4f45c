/*
 * Lists tasks in one of two modes chosen by wallMode, filtered by a type code that the public View
 * handlers set (all, weibi, money, coupon). Every change of mode or filter reloads from offset 0
 * through loadTasks, which records the offset and the request tag for TaskWallRequestCallback. The
 * list's load listener is a TaskWallPageListener. Only wall mode sends the shop, city and paging
 * parameters. groupPosition and childPosition start at -1. When both are set and UserSession
 * reports an accept result or a task, onResume asks the adapter to update after the accept.
 */
package com.taldavan.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.TaskWall;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.XExpandableListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 * 任务中心
 */
@SuppressLint("ShowToast")
public class TaskWallActivity extends BaseActivity {

	// 任务墙模式或者推广悬赏模式
	boolean wallMode;

	// 切换按钮的显示相关
	private ImageView switchImg;
	private ImageView iconImg;

	// 列表显示相关
	XExpandableListView listView;
	TaskWallAdapter adapter;

	String requestTag;
	/**
	 * Offset of the most recent loadTasks call; every mode or filter change resets it to 0.
	 */
	int currentStart;

	// 任务类型
	private final String typeAll = "0";
	private final String typeWeibi = "1";
	private final String typeWeidou = "2";
	private final String typeMoney = "3";
	private final String typeCoupon = "4";
	private String type;
	// 商店ID
	private String shopId;

	/**
	 * Both stay -1 until set elsewhere, and onResume acts only when neither is -1.
	 */
	int groupPosition = -1;
	int childPosition = -1;

	private LoggedInElsewhereListener requestCallback = new TaskWallRequestCallback(this);

	// 初始化控件
	private void initViews() {
		switchImg = (ImageView) findViewById(R.id.switchImg);
		switchImg.setImageResource(wallMode ? R.drawable.task_center_icon : R.drawable.task_wall_icon);
		iconImg = (ImageView) findViewById(R.id.icon);
		iconImg.setImageResource(wallMode ? R.drawable.task_wall : R.drawable.task_center);
		listView = (XExpandableListView) findViewById(R.id.listView);
		adapter = new TaskWallAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new TaskWallPageListener(this));
		listView.setOnChildClickListener(new TaskWallChildClickListener(this));
	}

	/**
	 * 加载网络数据
	 */
	final void loadTasks(boolean modal, int start) {
		currentStart = start;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", wallMode ? "gettaskwall" : "gettaskcenter");
		params.put("type", type);
		// 追加参数
		if (wallMode) {
			// A missing shop id is sent as "0". The city comes from UserSession.defaultRegion,
			// which must be non-null in wall mode.
			params.put("shopid", Utils.isEmpty(shopId) ? "0" : shopId);
			params.put("cityid", "" + UserSession.defaultRegion.region_id);
		}
		params.put("account", UserSession.currentUser == null ? "" : UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser == null ? "" : UserSession.currentUser.uuid);
		// 追加分页参数
		if (wallMode) {
			// Paging applies only in wall mode: loadTasks(false, 10) asks for ten rows starting at
			// offset 10.
			params.put("start", "" + start);
			params.put("count", "10");
		}
		requestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, TaskWall.class, requestCallback, modal);
	}

	/**
	 * 切换模式
	 */
	final void toggleMode() {
		wallMode = !wallMode;
		switchImg.setImageResource(wallMode ? R.drawable.task_center_icon : R.drawable.task_wall_icon);
		iconImg.setImageResource(wallMode ? R.drawable.task_wall : R.drawable.task_center);
		// Switching mode also resets the filter to all, and the list reloads from offset 0 in the
		// new mode.
		type = "0";
		loadTasks(false, 0);
	}

	/**
	 * 全部
	 * @param view
	 */
	public void all(View view) {
		// Tapping the filter that is already active does nothing, so there is no duplicate reload;
		// the same guard is used in coupon, money and weibi.
		if (!typeAll.equals(type)) {
			type = typeAll;
			loadTasks(false, 0);
		}
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		this.finish();
	}

	/**
	 * 兑换券
	 * 
	 * @param view
	 */
	public void coupon(View view) {
		if (!typeCoupon.equals(type)) {
			type = typeCoupon;
			loadTasks(false, 0);
		}
	}

	/**
	 * 现金
	 * @param view
	 */
	public void money(View view) {
		if (!typeMoney.equals(type)) {
			type = typeMoney;
			loadTasks(false, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_wall);
		// 获取默认模式
		wallMode = getIntent().getBooleanExtra("wall", true);
		shopId = getIntent().getStringExtra("shop_id");
		// Clears accept state left from an earlier visit, so onResume does not act on a stale
		// result.
		UserSession.task = null;
		UserSession.taskAcceptResult = 0;

		initViews();
		type = "0";
		loadTasks(false, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The update runs only after a row position was recorded and the accept flow left a result
		// or a task in UserSession.
		if (groupPosition != -1 && childPosition != -1 && (UserSession.taskAcceptResult > 0 || UserSession.task != null)) {
			adapter.updateAfterAccept();
		}
	}

	/**
	 * 切换按钮
	 * 
	 * @param view
	 */
	public void switchMode(View view) {
		// Switching away from wall mode needs a signed-in user; a guest is sent to login and the
		// mode stays as it is.
		if (wallMode && UserSession.currentUser == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// Each group up to listView.getCount() is collapsed before the mode toggles and the
			// list reloads.
			for (int i = 0; i < listView.getCount(); i++) {
				listView.collapseGroup(i);
			}
			toggleMode();
		}
	}

	/**
	 * 微币
	 * 
	 * @param view
	 */
	public void weibi(View view) {
		if (!typeWeibi.equals(type)) {
			type = typeWeibi;
			loadTasks(false, 0);
		}
	}

}
