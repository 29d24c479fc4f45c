/*
 * Routes each finished request for the withdraw screen by comparing its tag with three ids the
 * activity holds: the withdrawal itself, the ID-card check and the pay-password check. A passed
 * ID-card check calls activity.submitWithdraw(), so the withdrawal follows the check; a failed one
 * shows a prompt instead. The pay-password check only records its outcome in
 * UserSession.hasPayPassword. The withdrawal reply refreshes the cached balance and then either
 * closes the screen or shows a toast for the failure code.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;
import newx.util.Utils;

/**
 * 提现结果回调
 */
class FinanceWithdrawRequestCallback extends LoggedInElsewhereListener {

	final FinanceWithdrawActivity activity;

	FinanceWithdrawRequestCallback(FinanceWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// The null checks skip ids for requests not yet sent, and a tag that matches none of the
		// three is ignored.
		if (activity.withdrawRequestId != null && result.tag.equals(activity.withdrawRequestId)) { // 提现
			SimpleModel response = (SimpleModel) result.data;
			// The balance is updated whenever the reply carries one, whatever the retcode, so a
			// failed withdrawal can still refresh it.
			if (!Utils.isEmpty(response.remainder))
				UserSession.currentUser.remainder = response.remainder;
			if ("0".equals(response.retcode)) { // 申请成功
				activity.finish();
				Toast.makeText(activity, "亲，您的提现操作已申请，微逛正在处理！", Toast.LENGTH_LONG).show();
			} else if ("1".equals(response.retcode)) { // 账户余额不足
				Toast.makeText(activity, "亲，您的余额不足哦！", Toast.LENGTH_LONG).show();
			} else if ("2".equals(response.retcode)) { // 支付密码错误
				Toast.makeText(activity, "亲，您输入的支付密码错误！", Toast.LENGTH_LONG).show();
			} else if ("3".equals(response.retcode)) { // 没有绑定银行卡
				Toast.makeText(activity, "亲，您的银行卡没有绑定哦！", Toast.LENGTH_LONG).show();
			}
		} else if (activity.certRequestId != null && result.tag.equals(activity.certRequestId)) { // 验证
			NameAuthentication response = (NameAuthentication) result.data;
			if ("0".equals(response.retcode)) { // 身份证已认证
				UserSession.nameAuth = response;
				activity.submitWithdraw();
			} else { // 身份证未认证
				new PromptDialog(activity).showPrompt(0, "亲，您要先绑定身份证号码哦！");
			}
		} else if (activity.payPwdRequestId != null && result.tag.equals(activity.payPwdRequestId)) { // 检查
			SimpleModel response = (SimpleModel) result.data;
			// A code other than "0" or "1" leaves hasPayPassword as it was.
			if ("0".equals(response.retcode)) { // 未设置支付密码
				UserSession.hasPayPassword = false;
			} else if ("1".equals(response.retcode)) { // 已设置支付密码
				UserSession.hasPayPassword = true;
			}
		}
	}
	
}
