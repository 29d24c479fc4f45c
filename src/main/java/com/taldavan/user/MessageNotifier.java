/*
 * Supplies the texts that the Easemob chat SDK shows in new-message notifications, and UserApp
 * registers it on the chat options during onCreate. The summary and single-message texts are fixed
 * Chinese phrases. The title is read from the shared UserSession.
 */
package com.taldavan.user;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.taldavan.user.util.UserSession;

import newx.util.Utils;

class MessageNotifier implements OnMessageNotifyListener {
    
    final UserApp app;
    
    MessageNotifier(UserApp app) {
        this.app = app;
    }

    @Override
    public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
        return fromUsersNum + "个好友，发来了" + messageNum + "条消息";
    }

    @Override
    public String onNewMessageNotify(EMMessage message) {
        return "你的好友发来了一条消息哦";
    }

    @Override
    public int onSetSmallIcon(EMMessage message) {
        // Returns 0 for every message instead of a resource id.
        return 0;
    }

    @Override
    public String onSetNotificationTitle(EMMessage message) {
        // Returns null when no user is logged in or the nickname is empty.
        if (UserSession.currentUser != null && !Utils.isEmpty(UserSession.currentUser.nickname)) {
            return UserSession.currentUser.nickname;
        }
        return null;
    }
    
}
