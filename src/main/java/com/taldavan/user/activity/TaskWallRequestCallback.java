/*
 * Applies task wall results, matched by activity.requestTag, to the adapter and the list's load
 * state. Results are appended only in wall mode with currentStart above 0; otherwise they replace
 * the list.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.TaskWall;

import newx.component.net.Result;

class TaskWallRequestCallback extends LoggedInElsewhereListener
{
	final TaskWallActivity activity;

	TaskWallRequestCallback(TaskWallActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag)
	{
		super.onNoResponse(tag);
		if (tag.equals(activity.requestTag))
		{
			// When appending, the null list returns early and keeps the shown groups; otherwise
			// the list is cleared to empty.
			activity.adapter.setGroups(null, activity.wallMode ? activity.currentStart > 0 : false);
			activity.listView.onLoadComplete(false);
		}
	}

	@Override
	public void onRequestFinish(Result result)
	{
		super.onRequestFinish(result);
		if (result.tag.equals(activity.requestTag))
		{
			TaskWall taskWall = (TaskWall) result.data;
			
			activity.adapter.setGroups(taskWall.todolist, activity.wallMode ? activity.currentStart > 0 : false);
			// More loading stays enabled only in wall mode when exactly 10 groups arrive; 9 groups
			// or none end it.
			activity.listView.onLoadComplete(activity.wallMode && taskWall.todolist != null && taskWall.todolist.size() == 10);
			// Outside wall mode an empty result asks whether to switch modes; the negative button
			// has no listener.
			if (!activity.wallMode && (taskWall.todolist == null || taskWall.todolist.size() == 0))
			{
				new ConfirmDialog(activity).setMessageText("您没有接受任何任务，去赚佣金？")
				.setNegativeButton("否", null)
				.setPositiveButton("是", new TaskWallEarnDialogClickListener(this)).show();
			}
		}
	}
}
