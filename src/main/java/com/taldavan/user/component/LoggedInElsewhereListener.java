/*
 * Base HTTP listener that checks each finished response for retcode 1001 and, when session
 * notifications are enabled, shows a toast saying the account has signed in on another device.
 * No-response events are ignored.
 */
package com.taldavan.user.component;

import android.widget.Toast;

import com.taldavan.user.model.WjObj;
import com.taldavan.user.util.UserSession;

import newx.app.Config;
import newx.component.net.OnHttpRequestListener;
import newx.component.net.Result;

/**
 *
 * 自动检测异地登录的响应回调
 *
 */
public class LoggedInElsewhereListener implements OnHttpRequestListener {


    @Override
    public void onNoResponse(String tag) {}

    @Override
    public void onRequestFinish(Result result) {
        WjObj resultObj = (WjObj) result.data;
        if ("1001".equals(resultObj.retcode) && UserSession.isNotifyEnabled) {
            Toast.makeText(Config.getAppContext(), "您的账户已在其他设备登陆，请重新登陆", Toast.LENGTH_LONG).show();
        }
    }
}
