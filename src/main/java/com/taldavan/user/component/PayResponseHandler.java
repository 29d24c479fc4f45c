/*
 * Handles each reply to PayManager's requests by matching result.tag against the four stored tag
 * fields. A balance reply leads to the password dialog, and a pay reply completes or rejects a
 * balance payment. UnionPay and Allinpay replies launch the matching plugin with the returned
 * transaction number.
 */
package com.taldavan.user.component;

import android.widget.Toast;

import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class PayResponseHandler extends LoggedInElsewhereListener {

  final PayManager host;

  PayResponseHandler(PayManager host) {
    this.host = host;
  }

  @Override
  public void onNoResponse(String tag) {
    super.onNoResponse(tag);
  }

  @Override
  public void onRequestFinish(Result result) {
    super.onRequestFinish(result);

    // On retcode "0" the balance is saved on the session user. If it is below the order amount,
    // only a toast appears, so a balance of 8.5 against 10.0 stops here. Other retcodes do
    // nothing.
    if (result.tag.equals(host.balanceRequestTag)) {
      SimpleModel resp = (SimpleModel) result.data;
      if ("0".equals(resp.retcode)) {
        UserSession.currentUser.remainder = "" + resp.remainder;
        if (CommonUtils.parseFloatSafe(resp.remainder) < host.amount) {
          Toast.makeText(host.context, "\u60a8\u7684\u8d26\u6237\u4f59\u989d\u4e0d\u8db3\uff01", Toast.LENGTH_LONG).show();
        } else {
          host.showPasswordDialog();
        }
      }
    } else if (result.tag.equals(host.payRequestTag)) {
      SimpleModel resp = (SimpleModel) result.data;
      // Codes "0" and "4" both count as success: the password dialog closes and the listener gets
      // true. Codes 1, 2 and 5 show distinct toasts, and other codes show none.
      if ("0".equals(resp.retcode) || "4".equals(resp.retcode)) {
        Toast.makeText(host.context, "\u652f\u4ed8\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
        host.passwordDialog.dismiss();
        if (host.resultListener != null) {
          host.resultListener.onResult(true);
        }
      } else if ("1".equals(resp.retcode)) {
        Toast.makeText(host.context, "\u4f59\u989d\u4e0d\u8db3\uff01", Toast.LENGTH_LONG).show();
      } else if ("2".equals(resp.retcode)) {
        Toast.makeText(host.context, "\u652f\u4ed8\u5bc6\u7801\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_LONG).show();
      } else if ("5".equals(resp.retcode)) {
        Toast.makeText(host.context, "\u91d1\u989d\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_LONG).show();
      }
      // Runs for every pay reply, whatever its retcode.
      UserSession.currentUser.remainder = resp.remainder;
    } else if (result.tag.equals(host.upmpRequestTag)) {
      SimpleModel resp = (SimpleModel) result.data;
      if ("0".equals(resp.retcode)) {
        host.startUnionPay(resp.tn);
      } else {
        Toast.makeText(host.context, "\u4ea4\u6613\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
      }
    }
    // 通联支付
    else if (result.tag.equals(host.allinpayRequestTag)) {
      SimpleModel resp = (SimpleModel) result.data;
      if ("0".equals(resp.retcode)) {
        host.startAllinPay(resp.tn);
      } else {
        Toast.makeText(host.context, "\u4ea4\u6613\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
      }
    }
  }
}
