/*
 * Runs one payment flow for an order. startPay records the order id and amount and shows
 * PayChooseDialog. Server replies go to PayResponseHandler, which opens the password dialog for a
 * balance payment or launches the UnionPay or Allinpay plugin. The plugins report back through
 * onActivityResult, which the hosting Activity must forward here.
 */
package com.taldavan.user.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allinpay.appayassistex.APPayAssistEx;
import com.unionpay.UPPayAssistEx;
import com.taldavan.user.dialog.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {


  Context context;
  float amount;
  String orderId;
  String upmpRequestTag;
  String allinpayRequestTag;
  String payRequestTag;
  String balanceRequestTag;
  PaymentCallback resultListener;
  /**
   * One handler serves all four request kinds and tells the replies apart by the tag fields above.
   */
  PayResponseHandler requestCallback = new PayResponseHandler(this);

  PasswordDialog passwordDialog;
  public final String appId = "YOUR_MERCHANT_ID";
  private PayChooseDialog choosePayDialog;


  public PayManager(Context context, PaymentCallback listener) {
    this.context = context;
    this.resultListener = listener;
    // Both dialogs get a CancelPayListener, so cancelling either one asks for confirmation before
    // the flow gives up.
    choosePayDialog = new PayChooseDialog(this, this.context);
    choosePayDialog.setOnCancelListener(new CancelPayListener(this, choosePayDialog));
    passwordDialog = new PasswordDialog(this, this.context);
    passwordDialog.setOnCancelListener(new CancelPayListener(this, passwordDialog));
  }

  public final int failCode = -1;
  public final int installCode = 2;
  private String payMode = "00";

  /**
   * Closes the method chooser and shows a confirmation dialog; closing that dialog reports success
   * through PayDismissListener.
   */
  private void showPaySuccess() {
    choosePayDialog.dismiss();
    ConfirmDialog dialog = new ConfirmDialog(context);
    dialog.setMessageText(
        "\u5df2\u6210\u529f\u652f\u4ed8\uff0c\u5177\u4f53\u7ed3\u679c\u4ee5\u540e\u53f0\u5165\u5e93\u4e3a\u51c6\u3002\n\u5173\u95ed\u672c\u7a97\u53e3\u5c06\u81ea\u52a8\u5237\u65b0\u8ba2\u5355\u72b6\u6001\uff0c\u5982 10 \u5206\u949f\u540e\u4ecd\u672a\u6210\u529f\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01")
        .setPositiveButton("\u786e\u5b9a", null)
        .setOnDismissListener(new PayDismissListener(this));
    dialog.show();
  }

  /**
   * context must be an Activity, because the plugin is started with it. A return equal to
   * installCode or failCode brings up a prompt whose negative button installs the plugin.
   */
  final void startUnionPay(String tn) {
    int ret = UPPayAssistEx.startPay((Activity) context, null, null, tn, payMode);
    if (ret == installCode || ret == failCode) { // 需要安装支付控件
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle("\u63d0\u793a");
      builder.setMessage("\u5b8c\u6210\u8d2d\u4e70\u9700\u8981\u5b89\u88c5\u94f6\u8054\u652f\u4ed8\u63a7\u4ef6\uff0c\u662f\u5426\u5b89\u88c5\uff1f");
      builder.setNegativeButton("\u786e\u5b9a", new InstallPluginClickListener(this));
      builder.setPositiveButton("\u53d6\u6d88", new DismissClickListener(this));
      builder.create().show();
    }
  }

  final void showPasswordDialog() {
    passwordDialog.show();
    choosePayDialog.dismiss();
  }

  final void startAllinPay(String tn) {
    APPayAssistEx.startPay((Activity) context, tn, payMode);
  }

  /**
   * 处理通联及银联支付控件返回的支付结果
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Without result data nothing is reported and the flow stays open.
    if (data == null) {
      return;
    }
    String msg = "";

    // Request code 1356 is read as an Allinpay result. The JSON in the result extra must have
    // allinpay_pay_res equal to allinpay_pay_success. A parse error leaves result null, which
    // counts as failure.
    if (1356 == requestCode) {
      String result = null;
      try {
        JSONObject resul = new JSONObject(data.getExtras().getString("result"));
        result = resul.getString("allinpay_pay_res");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (result != null && result.equals("allinpay_pay_success")) {
        showPaySuccess();
      } else {
        Toast.makeText(context, "\u652f\u4ed8\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
      }
    } else {
      // Any other request code reads pay_result. success shows the success dialog, fail and cancel
      // each show a toast, and any other value does nothing.
      String str = data.getExtras().getString("pay_result");
      if (str.equalsIgnoreCase("success")) {
        showPaySuccess();
      } else if (str.equalsIgnoreCase("fail")) {
        msg = "\u652f\u4ed8\u5931\u8d25\uff01";
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
      } else if (str.equalsIgnoreCase("cancel")) {
        msg = "\u7528\u6237\u53d6\u6d88\u4e86\u652f\u4ed8";
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
      }
    }
  }

  public void startPay(String orderId, float amount) {
    this.orderId = orderId;
    this.amount = amount;
    choosePayDialog.show();
  }

}
