/*
 * Opens the detail screen for a tapped task, passing its id, its reward type and the current wall
 * mode.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.taldavan.user.model.Task;

class TaskWallChildClickListener implements ExpandableListView.OnChildClickListener
{
	final TaskWallActivity activity;
	
	TaskWallChildClickListener(TaskWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
	{
		Task task = (Task) activity.adapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(activity, TaskDetailActivity.class);
		intent.putExtra("task_id", task.id);
		intent.putExtra("reward_type", task.rewardtype);
		intent.putExtra("task_wall", activity.wallMode);
		activity.startActivity(intent);
		// These positions let TaskWallAdapter.updateAfterAccept find and update this entry once
		// the detail screen closes.
		activity.groupPosition = groupPosition;
		activity.childPosition = childPosition;
		// Returning true marks the click as handled.
		return true;
	}
}
