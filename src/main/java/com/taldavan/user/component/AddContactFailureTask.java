/*
 * UI-thread follow-up to a failed friend request, posted by AddContactTask with the exception it
 * caught.
 */
package com.taldavan.user.component;

import android.widget.Toast;

import newx.app.Config;

class AddContactFailureTask implements Runnable {
    final AddContactTask task;
    final Exception e;

    AddContactFailureTask(AddContactTask task, Exception e) {
        this.task = task;
        this.e = e;
    }

    @Override
    public void run() {
        // Closes the dialog that addContact showed before it started the request.
        task.pd.dismiss();
        Toast.makeText(Config.getAppContext(), "请求添加好友失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
