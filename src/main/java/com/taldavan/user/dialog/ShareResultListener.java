/*
 * Shows a long toast telling the user whether the share started from the share dialog's Weibo
 * option succeeded.
 */
package com.taldavan.user.dialog;

import android.widget.Toast;

class ShareResultListener implements ShareResultCallback {

    final ShareDialog outer;

    ShareResultListener(ShareDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onShareResult(boolean success) {
        Toast.makeText(this.outer.activity, success?"分享成功！":"分享失败！", Toast.LENGTH_LONG).show();
    }
}
