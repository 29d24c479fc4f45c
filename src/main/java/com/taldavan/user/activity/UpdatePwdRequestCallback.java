/*
 * Reports the password change result with a prompt for codes "0" to "3", and on success also
 * empties the password fields. Any other code shows nothing.
 */
package com.taldavan.user.activity;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class UpdatePwdRequestCallback extends LoggedInElsewhereListener
{
	final UpdatePwdActivity activity;

	UpdatePwdRequestCallback(UpdatePwdActivity activity)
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
		// Results that arrive while requestTag is null are ignored.
		if (activity.requestTag != null && result.tag.equals(activity.requestTag))
		{
			SimpleModel simpleModel = (SimpleModel) result.data;
			if ("0".equals(simpleModel.retcode))
			{
				new PromptDialog(activity).showPrompt(0, "修改成功");
				// Clears the first fieldCount fields, so fieldCount must not exceed
				// passwordFields.length.
				for (int i = 0; i < activity.fieldCount; i++)
				{
					activity.passwordFields[i].setText("");
				}
			}
			else if ("1".equals(simpleModel.retcode))
			{
				new PromptDialog(activity).showPrompt(0, "新密码格式不正确！");
			}
			else if ("2".equals(simpleModel.retcode))
			{
				new PromptDialog(activity).showPrompt(0, "原密码错误！");
			}
			else if ("3".equals(simpleModel.retcode))
			{
				new PromptDialog(activity).showPrompt(0, "新密码不能和原密码相同！");
			}
		}
	}
}
