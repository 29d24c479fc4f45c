/*
 * Handles the phone binding screen's two requests. A successful bind stores a masked number in
 * UserSession.boundMobile and closes both this screen and PhoneCodeActivity. A successful code
 * send starts the activity's countdown helper. Bind codes other than "0" to "2" show nothing.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class BindPhoneRequestCallback extends LoggedInElsewhereListener
{
	final BindPhoneActivity activity;

	BindPhoneRequestCallback(BindPhoneActivity activity)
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
		// The null check lets results arrive before any bind request exists; they fall through to
		// the checkRequest test, where equals returns false for a null tag.
		if (activity.bindRequest != null && result.tag.equals(activity.bindRequest))
		{
			SimpleModel simpleModel = (SimpleModel) result.data;
			// On success the number keeps its first and last three characters around "****", e.g.
			// "12345678901" becomes "123****901".
			if ("0".equals(simpleModel.retcode))
			{
				// 手机号绑定成功
				Toast.makeText(activity, "恭喜，手机号绑定成功啦！", Toast.LENGTH_LONG).show();
				// 修改UserSession中的手机号
				UserSession.boundMobile =  activity.phone.substring(0, 3) + "****" + activity.phone.substring(activity.phone.length() - 3, activity.phone.length());
				activity.finish();
				// PhoneCodeActivity.instance is a static reference that must be non-null here, or
				// this line throws NullPointerException.
				PhoneCodeActivity.instance.finish();
			}
			else if ("1".equals(simpleModel.retcode))
			{
				//手机号格式不正确
				new PromptDialog(activity).showPrompt(0, "亲，您的手机号码格式不正确啊！");
			}
			else if ("2".equals(simpleModel.retcode))
			{
				// 验证码不匹配
				new PromptDialog(activity).showPrompt(0, "亲，您的短信验证码不匹配啊！");
			}
		}
		else if (result.tag.equals(activity.checkRequest))
		{
			SimpleModel simpleModel = (SimpleModel) result.data;
			if ("0".equals(simpleModel.retcode))
			{
				// 短信发送成功
				Toast.makeText(activity, "短信发送成功！", Toast.LENGTH_LONG).show();
				activity.countDownHelper.start();
			}
			else
			{
				// 短信发送失败
				Toast.makeText(activity, "短信发送失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
