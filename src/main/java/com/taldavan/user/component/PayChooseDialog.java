/*
 * Dialog where the user picks one of three payment choices. Each choice sends a GET to the index
 * URL with the session user's account and uuid, then stores the returned request tag on
 * PayManager. Every reply goes to PayManager's shared PayResponseHandler, which uses those tags to
 * tell the replies apart. When no user is logged in, a tap opens LoginActivity instead.
 */
package com.taldavan.user.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.UIUtils;

class PayChooseDialog extends Dialog implements android.view.View.OnClickListener {

  final PayManager host;

  public PayChooseDialog(PayManager host, Context context) {
    super(context, R.style.DialogTheme);
    this.host = host;
  }

  /**
   * Asks for the account balance; the handler compares the reply with the order amount before
   * offering the password dialog.
   */
  private void requestBalance() {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("app", "api_user");
    params.put("vs_act", "checkremainder");
    params.put("account", UserSession.currentUser.username);
    params.put("uuid", UserSession.currentUser.uuid);
    // The stored tag lets the handler match this reply; a later request of the same kind
    // overwrites it.
    host.balanceRequestTag =
        HttpRequest.getInstance()
            .get(host.context, ApiUrls.getIndexUrl(), params, SimpleModel.class, host.requestCallback,
                false);
  }

  /**
   * Requests a transaction number for host.orderId; a successful reply starts the UnionPay plugin.
   */
  private void requestUpmp() {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("app", "api_user");
    params.put("vs_act", "upmp");
    params.put("account", UserSession.currentUser.username);
    params.put("uuid", UserSession.currentUser.uuid);
    params.put("orderid", host.orderId);
    host.upmpRequestTag =
        HttpRequest.getInstance()
            .get(host.context, ApiUrls.getIndexUrl(), params, SimpleModel.class, host.requestCallback,
                false);
  }

  /**
   * Same as requestUpmp but with the allinpay action; a successful reply starts the Allinpay
   * assistant.
   */
  private void requestAllinpay() {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("app", "api_user");
    params.put("vs_act", "allinpay");
    params.put("account", UserSession.currentUser.username);
    params.put("uuid", UserSession.currentUser.uuid);
    params.put("orderid", host.orderId);
    host.allinpayRequestTag =
        HttpRequest.getInstance()
            .get(host.context, ApiUrls.getIndexUrl(), params, SimpleModel.class, host.requestCallback,
                false);
  }

  @Override public void onClick(final View v) {
    if (UserSession.currentUser == null) {
      Intent intent = new Intent(host.context, LoginActivity.class);
      host.context.startActivity(intent);
    } else {
      switch (v.getId()) {
        case R.id.taldavan:
          requestBalance();
          break;
        case R.id.yl:
          requestUpmp();
          break;
        case R.id.tl:
          requestAllinpay();
          break;
      }
    }
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_pay_choose);
    // Width is the screen width less 60 pixels, so a 1080-pixel screen gives a dialog 1020 wide.
    getWindow().setLayout(UIUtils.getScreenW(host.context) - 60,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    findViewById(R.id.taldavan).setOnClickListener(this);
    findViewById(R.id.yl).setOnClickListener(this);
    findViewById(R.id.tl).setOnClickListener(this);

  }
}
