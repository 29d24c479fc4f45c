/*
 * Opens the task detail screen for the map point tapped last, with the id read from the fragment's
 * poiList at selectedIndex.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.model.Poi;
import com.taldavan.user.model.Task;

class OpenTaskClickListener implements OnClickListener {
	final NearbyMapFragment host;
	/**
	 * The reward type comes from this task, fixed when the listener is made, while the id is read
	 * from the selection at click time.
	 */
	final Task task;

	OpenTaskClickListener(NearbyMapFragment host, Task task) {
		this.host = host;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.getActivity(), TaskDetailActivity.class);
		intent.putExtra("task_id", (host.poiList.get(host.selectedIndex)).id);
		intent.putExtra("reward_type", task.rewardtype);
		host.startActivity(intent);
	}
}
