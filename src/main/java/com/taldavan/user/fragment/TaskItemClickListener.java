/*
 * Opens the task detail screen for the tapped task row and remembers that row, so MapListFragment
 * can reset its state on resume.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.model.Task;

class TaskItemClickListener implements OnItemClickListener {
	final MapListFragment host;

	TaskItemClickListener(MapListFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before the screen opens so onResume can find the row later; position 3 stores
		// index 2.
		host.pendingTaskIndex = position - 1;
		Task task = host.taskAdapter.getItem(host.pendingTaskIndex);
		Intent intent = new Intent(host.getActivity(), TaskDetailActivity.class);
		intent.putExtra("task_id", task.id);
		host.startActivity(intent);
	}
}
