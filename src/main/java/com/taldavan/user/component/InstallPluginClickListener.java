/*
 * Negative button of the prompt from PayManager.startUnionPay. It closes the prompt first, then
 * asks the UnionPay assistant to install its plugin with the PayManager's context.
 */
package com.taldavan.user.component;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class InstallPluginClickListener implements DialogInterface.OnClickListener {

  final PayManager host;

  InstallPluginClickListener(PayManager host) {
    this.host = host;
  }

  @Override public void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
    UPPayAssistEx.installUPPayPlugin(host.context);
  }
}
