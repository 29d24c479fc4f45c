/*
 * Shows one task's details and lets the user accept it, open its goods page or share it. onCreate
 * reads the task id, reward type and task-wall flag from the intent, binds the views, then sends
 * the detail request. The detail and accept requests share one callback, and their returned tags
 * are kept in detailRequestTag and receiveRequestTag. The option and share buttons do nothing
 * while task is still null.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Task;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {

	// 控件对应的字段
	TextView titleView;
	TextView shopNameView;
	TextView conditionView;
	TextView countBuyView;
	TextView timeView;
	TextView countTaskView;
	TextView rewardView;
	ImageView shareView;
	ImageView optionView;
	
	private String taskId;
	private boolean isTaskWall;
	Task task;
	String[] rewardNames = { "微币", "微豆", "元", "" };
	int rewardType;

	String detailRequestTag;
	String receiveRequestTag;
	/**
	 * Built with this activity so replies to both requests can reach its fields and views.
	 */
	private LoggedInElsewhereListener requestCallback = new TaskDetailRequestCallback(this);

	// 初始化控件
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		shopNameView = (TextView) findViewById(R.id.shop_name);
		conditionView = (TextView) findViewById(R.id.condition);
		countBuyView = (TextView) findViewById(R.id.count_buy);
		timeView = (TextView) findViewById(R.id.time);
		countTaskView = (TextView) findViewById(R.id.count_task);
		rewardView = (TextView) findViewById(R.id.reward);
		
		findViewById(R.id.back).setOnClickListener(this);
		shareView = (ImageView) findViewById(R.id.share);
		// The icon depends on isTaskWall, so onCreate must read that extra before calling
		// initViews, as it does.
		shareView.setImageResource(isTaskWall ? R.drawable.task_share : R.drawable.task_tuiguang);
		shareView.setOnClickListener(this);
		optionView = (ImageView) findViewById(R.id.option);
		optionView.setOnClickListener(this);
	}

	// 加载网络数据
	private void loadDetail() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "taskdetail");
		// A guest sends an empty account and uuid, so the detail loads without login.
		params.put("account", UserSession.currentUser == null ? "" : UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser == null ? "" : UserSession.currentUser.uuid);
		params.put("id", taskId);
		// The returned tag is kept so the callback can tell this reply apart from the accept
		// reply.
		detailRequestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, Task.class, requestCallback, false);
	}

	// 接受任务
	private void receiveTask() {
		// Accepting needs a signed-in user; a guest is sent to login and no request is made.
		if (UserSession.currentUser == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("app", "api_user");
			params.put("vs_act", "receivetask");
			params.put("id", taskId);
			params.put("account", UserSession.currentUser.username);
			params.put("uuid", UserSession.currentUser.uuid);
			receiveRequestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, SimpleModel.class, requestCallback, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
			finish();
			break;
		case R.id.option: // 选项
			if (task != null) {
				// Only status 9 makes the option button accept the task; any other status opens
				// the goods page for task.goodsid.
				if (task.status == 9) { // 接受任务
					receiveTask();
				} else {
					Intent intent = new Intent(this, GoodsActivity.class);
					intent.putExtra("goods_id", task.goodsid);
					startActivity(intent);
				}
			}
			break;
		case R.id.share: //分享赚
			if (task != null) {
				String type;
				// The share type is "2" for task-wall tasks and "4" otherwise, and it is passed to
				// openShare with the task's name, id and url.
				if (isTaskWall) {
					type = "2";
				} else { // 推广赚
					type = "4";
				}
				CommonUtils.openShare(this, type, task.name, taskId, task.url);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_detail);
		taskId = getIntent().getStringExtra("task_id");
		// With no extras, rewardType falls back to 3 and isTaskWall to true.
		rewardType = getIntent().getIntExtra("reward_type", 3);
		isTaskWall = getIntent().getBooleanExtra("task_wall", true);
		initViews();
		loadDetail();
	}

}
