/*
 * Handles the pay dialog's reply when its tag matches the dialog's latest requestTag. Retcode "0"
 * flags orders as changed in UserSession, shows a success toast, notifies the confirm listener and
 * dismisses. Retcode "2" reports a wrong password and leaves the dialog open for another try.
 * Other codes do nothing.
 */
package com.taldavan.user.dialog;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class PayResultCallback extends LoggedInElsewhereListener {

    final PayDialog dialog;

    PayResultCallback(PayDialog dialog) {
        this.dialog = dialog;
    }

    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);
        if(result.tag.equals(this.dialog.requestTag)) {
            SimpleModel data = (SimpleModel)result.data;
            if("0".equals(data.retcode)) {
                UserSession.ordersChanged = true;
                Toast.makeText(this.dialog.context, "确认收货成功！", Toast.LENGTH_LONG).show();
                if(this.dialog.confirmCallback != null) {
                    this.dialog.confirmCallback.onPayConfirmed();
                }

                this.dialog.dismiss();
            } else if("2".equals(data.retcode)) {
                Toast.makeText(this.dialog.context, "支付密码不正确！", Toast.LENGTH_LONG).show();
            }
        }

    }
}
