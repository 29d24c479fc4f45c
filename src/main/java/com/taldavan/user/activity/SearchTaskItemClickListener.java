/*
 * Opens the task detail screen for a tapped search result and records which adapter row was
 * opened, so the search screen can refresh that row when it resumes.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Task;

class SearchTaskItemClickListener implements AdapterView.OnItemClickListener {

	final SearchTaskActivity activity;
	
	SearchTaskItemClickListener(SearchTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position runs one ahead of the adapter's items, so tapping list position 1
		// reads adapter item 0.
		Task task = activity.taskAdapter.getItem(position -1);
		Intent intent = new Intent(activity, TaskDetailActivity.class);		
		intent.putExtra("task_id", task.id);
		intent.putExtra("reward_type", task.rewardtype);
		activity.startActivity(intent);
		// The row whose state the detail screen may change, reset in onResume.
		activity.pendingPosition = position - 1;
	}

}
