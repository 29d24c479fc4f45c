/*
 * Handles the task detail screen's two requests. The detail result is kept in activity.task; on
 * success it fills the views and is copied to UserSession.task. The accept result sets
 * UserSession.taskAcceptResult and always closes the screen. The task wall later applies the
 * outcome through these two session fields.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Task;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class TaskDetailRequestCallback extends LoggedInElsewhereListener
{
	final TaskDetailActivity activity;
	
	TaskDetailRequestCallback(TaskDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag)
	{
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result)
	{
		super.onRequestFinish(result);
		if (result.tag.equals(activity.detailRequestTag))
		{
			// The task is stored even when retcode is not "0"; the views then stay unfilled and
			// UserSession.task is not set.
			activity.task = (Task) result.data;
			if ("0".equals(activity.task.retcode))
			{
				activity.titleView.setText(activity.task.name);
				activity.shopNameView.setText(activity.task.shop);
				activity.conditionView.setText(activity.task.goal);
				activity.countBuyView.setText(String.valueOf(activity.task.goalnum));
				activity.timeView.setText(CommonUtils.formatTimestamp(activity.task.endtime, "yyyy-MM-dd"));
				activity.countTaskView.setText(activity.task.receive + "/" + activity.task.total);
				// rewardType is one-based, so a rewardType of 1 appends rewardNames[0] to the
				// reward amount.
				activity.rewardView.setText(activity.task.reward + activity.rewardNames[activity.rewardType - 1]);
				// Status 0 and status 9 each pick an option image; any other status hides both the
				// option view and the share view.
				if (activity.task.status == 0)
				{
					activity.optionView.setImageResource(R.drawable.task_do);
				}
				else if (activity.task.status == 9)
				{
					activity.optionView.setImageResource(R.drawable.task_get);
				}
				else
				{
					activity.optionView.setVisibility(View.GONE);
					activity.shareView.setVisibility(View.GONE);
				}
				// 记录到UserSession中
				UserSession.task = activity.task;
			}
		}
		else if (result.tag.equals(activity.receiveRequestTag))
		{
			SimpleModel simpleModel = (SimpleModel) result.data;
			// taskAcceptResult carries the outcome back to the task wall: 1 keeps the entry and sets
			// its status to 0, 2, 3 or 5 removes it. Other codes leave it unchanged.
			if ("0".equals(simpleModel.retcode))
			{
				// 接受任务成功
				UserSession.taskAcceptResult = 1;
			}
			else if ("1".equals(simpleModel.retcode))
			{
				// Code "1" shows a toast but records 1, the same value "0" records without a
				// toast.
				Toast.makeText(activity, "你早已经接受过该任务！", Toast.LENGTH_LONG).show();
				UserSession.taskAcceptResult = 1;
			}
			else if ("2".equals(simpleModel.retcode))
			{
				Toast.makeText(activity, "该任务已经没有了！", Toast.LENGTH_LONG).show();
				UserSession.taskAcceptResult = 2;
			}
			else if ("3".equals(simpleModel.retcode))
			{
				Toast.makeText(activity, "任务已过期！", Toast.LENGTH_LONG).show();
				UserSession.taskAcceptResult = 3;
			}
			else if ("5".equals(simpleModel.retcode))
			{
				Toast.makeText(activity, "不能领取自己的任务！", Toast.LENGTH_LONG).show();
				UserSession.taskAcceptResult = 5;
			}
			
			// Every accept result, including unlisted codes, finishes the screen.
			activity.finish();
		}
	}
}
