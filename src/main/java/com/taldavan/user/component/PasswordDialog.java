/*
 * Shows the amount due, collects a password and posts a balance-payment request for the host's
 * order. onCreate builds the window and hands the OK button to a PasswordConfirmListener.
 * submitPayment then either opens login or sends the request. All payment data and the result tag
 * live on the shared PayManager host.
 */
package com.taldavan.user.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.UIUtils;
import newx.util.Utils;

class PasswordDialog extends Dialog {

  private EditText passwordInput;

  /**
   * Supplies context, amount, order id and response callback, and receives the request tag.
   */
  final PayManager host;

  public PasswordDialog(PayManager host, Context context) {
    super(context, R.style.DialogTheme);
    this.host = host;
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_pay);
    // Width is 60 less than the screen width UIUtils reports, e.g. 1080 gives 1020; the height
    // wraps the content.
    getWindow().setLayout(UIUtils.getScreenW(host.context) - 60,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    ((TextView) findViewById(R.id.money)).setText(host.amount + "\u5143");
    // Kept so submitPayment can read the typed password later.
    passwordInput = (EditText) findViewById(R.id.pwd);
    findViewById(R.id.ok).setOnClickListener(new PasswordConfirmListener(this));
  }

  final void submitPayment() {
    // With no logged-in user, this opens LoginActivity and sends nothing.
    if (UserSession.currentUser == null) {
      Intent intent = new Intent(host.context, LoginActivity.class);
      host.context.startActivity(intent);
    } else {
      String pass = passwordInput.getText().toString();
      // An empty password shows a toast and returns before any request.
      if (Utils.isEmpty(pass)) {
        Toast.makeText(host.context, "\u8bf7\u8f93\u5165\u5bc6\u7801\uff01", Toast.LENGTH_LONG).show();
        return;
      }
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("app", "api_user");
      params.put("vs_act", "payremainder");
      params.put("account", UserSession.currentUser.username);
      params.put("uuid", UserSession.currentUser.uuid);
      params.put("orderid", host.orderId);
      // The amount is sent as its string form.
      params.put("money", "" + host.amount);
      params.put("pwd", pass);
      // The returned tag is kept on the host; the response goes to host.requestCallback.
      host.payRequestTag =
          HttpRequest.getInstance()
              .post(host.context, ApiUrls.getIndexUrl(), params, SimpleModel.class,
                  host.requestCallback,
                  false);
    }

  }
}
