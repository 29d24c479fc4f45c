/*
 * Turns a page request from the list widget into activity.loadTasks(true, page).
 */
package com.taldavan.user.activity;

import com.taldavan.user.widget.PageSelectListener;

class TaskWallPageListener implements PageSelectListener
{
	final TaskWallActivity activity;
	
	TaskWallPageListener(TaskWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoad(int page)
	{
		activity.loadTasks(true, page);
	}
}
