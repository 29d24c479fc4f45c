/*
 * Receives the outcome of a QQ or Qzone share: cancel and completion are ignored, and only an
 * error reacts, with a toast on the sharing activity suggesting QQ may not be installed.
 */
package com.taldavan.user.component;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import newx.util.Utils;

class QqShareListener implements IUiListener {
	final QqShare shareHelper;
	
	QqShareListener(QqShare shareHelper) {
		this.shareHelper = shareHelper;
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(UiError error) {
		Utils.showToast(shareHelper.activity, "分享失败，请检查您的手机是否安装了QQ！");
	}
	
}
