/*
 * Background job that sends a friend request through the Easemob contact manager and hands the
 * outcome back to the UI thread.
 */
package com.taldavan.user.component;

import android.app.Activity;
import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;

/**
 *
 * 添加联系人 - 异步服务
 *
 */

class AddContactTask implements Runnable {
    final ContactManager manager;
    final String hxid;
    final Activity activity;
    final ProgressDialog pd;

    AddContactTask(ContactManager manager, String hxid, Activity activity, ProgressDialog pd) {
        this.manager = manager;
        this.hxid = hxid;
        this.activity = activity;
        this.pd = pd;
    }

    @Override
    public void run() {
        // addContact blocks on the network, so this runs on the thread that
        // ContactManager.addContact starts; any exception goes to the failure task.
        try {
            String s = "加个好友呗";
            EMContactManager.getInstance().addContact(hxid, s);
            // The dialog and toast must be touched on the UI thread, so both outcomes go through
            // runOnUiThread.
            activity.runOnUiThread(new AddContactSuccessTask(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new AddContactFailureTask(this, e));
        }
    }
}
