/*
 * UI-thread follow-up to a successful friend request: it closes the shared progress dialog, then
 * says the request now waits for the other side to approve it.
 */
package com.taldavan.user.component;

import android.widget.Toast;

import newx.app.Config;

class AddContactSuccessTask implements Runnable {
    final AddContactTask task;

    AddContactSuccessTask(AddContactTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.pd.dismiss();
        Toast.makeText(Config.getAppContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
    }
}
