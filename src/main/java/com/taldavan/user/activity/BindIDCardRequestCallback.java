/*
 * Handles network results for the ID-card binding screen. Each upload result stores its URL in the
 * activity's uploadedUrls slot for that request. Once no uploads are pending, it calls submitBind.
 * The bind result then closes the screen, either after success or when a binding already exists.
 * The two phases share state only through activity fields: bindRequest, uploadRequests,
 * uploadedUrls and uploadCount.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Upload;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;
import newx.util.Utils;

class BindIDCardRequestCallback extends LoggedInElsewhereListener
{
	final BindIDCardActivity activity;

	BindIDCardRequestCallback(BindIDCardActivity activity)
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
		if (result.tag.equals(activity.bindRequest))
		{
			SimpleModel simpleModel = (SimpleModel) result.data;
			if ("0".equals(simpleModel.retcode))
			{
				// 姓名认证绑定成功
				Toast.makeText(activity, "操作成功！", Toast.LENGTH_LONG).show();
				NameAuthentication authentication = new NameAuthentication();
				// Keeps the first and last four characters around "****", so "123456789012345678"
				// becomes "1234****5678"; a number shorter than four characters makes substring
				// throw.
				authentication.card = activity.idCardNumber.substring(0, 4) + "****" + activity.idCardNumber.substring(activity.idCardNumber.length() - 4, activity.idCardNumber.length());
				authentication.name = activity.holderName;
				UserSession.nameAuth = authentication;
				activity.finish();
			}
			else if ("1".equals(simpleModel.retcode))
			{
				// 业务冲突，已经绑定过了
				Toast.makeText(activity, "对不起，您已经绑定过了，不能再次绑定！", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}
		else
		{
			// 上传图片,遍历上传请求标识看结果是哪个照片的,取得图片的url
			for (int i=0; i<activity.uploadRequests.length; i++)
			{
				// The index i ties a request tag to the uploadedUrls slot that receives its URL.
				if (!Utils.isEmpty(activity.uploadRequests[i]) && activity.uploadRequests[i].equals(result.tag))
				{
					Upload upload = (Upload) result.data;
					// A failed upload shows a prompt and returns before uploadCount drops, so this
					// result never reaches submitBind.
					if (!"0".equals(upload.retcode))
					{
						new PromptDialog(activity).showPrompt(0, "图片上传失败！");
						return;
					}
					activity.uploadedUrls[i] = upload.url;
					activity.uploadCount--;
				}
			}
			// This check runs after every non-bind result. For example, two uploads take the count
			// 2 → 1 → 0, and only the second success submits.
			if (activity.uploadCount == 0)
			{
				activity.submitBind();
			}
		}
	}
}
