/*
 * Confirm action of the empty-list dialog: switches the task wall's mode through the activity held
 * by the callback.
 */
package com.taldavan.user.activity;

import android.view.View;

class TaskWallEarnDialogClickListener implements View.OnClickListener
{
	final TaskWallRequestCallback callback;

	TaskWallEarnDialogClickListener(TaskWallRequestCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(View view)
	{
		callback.activity.toggleMode();
	}
}
