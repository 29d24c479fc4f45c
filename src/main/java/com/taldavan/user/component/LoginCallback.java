/*
 * Handles the result of the chat-server login started by ContactManager.login. On success it
 * stores the session's chat id and password in the app and loads groups and conversations. It then
 * builds the contact map with section headers plus two fixed entries, keeps it in memory, saves it
 * to the local user table, and then fetches groups from the server. Failures are only logged.
 */
package com.taldavan.user.component;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.EMLog;
import com.taldavan.user.UserApp;
import com.taldavan.user.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.Config;

/**
 *
 * 登陆回调方法
 *
 */

class LoginCallback implements EMCallBack {
    final ContactManager manager;

    LoginCallback(ContactManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("main", "登陆聊天服务器失败！");
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        Log.d("main", "登陆聊天服务器成功！");
        // Credentials are stored before loading, so they stay set even if the loading below fails.
        UserApp.getInstance().setHxId(UserSession.currentUser.hxid);
        UserApp.getInstance().setPassword(UserSession.currentUser.hxpwd);

        try {
            // 获取到所有的组群
            EMGroupManager.getInstance().loadAllGroups();
            // 获取到所有的会话，包括陌生人
            EMChatManager.getInstance().loadAllConversations();

            // 获取好友列表
            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
            EMLog.d("roster", "contacts size: " + usernames.size());
            Map<String, User> users = new HashMap<String, User>();
            // Each contact gets its index letter from assignHeader.
            for (String username : usernames) {
                User user = new User();
                user.setUsername(username);
                manager.assignHeader(username, user);
                users.put(username, user);
            }
            // 添加user"申请与通知"
            User newFriends = new User();
            // The two fixed rows with empty headers are added after the real contacts, so put
            // replaces any contact that uses the same key.
            newFriends.setUsername("item_new_friends");
            String strChat = "申请与通知";
            newFriends.setNick(strChat);
            newFriends.setHeader("");
            users.put("item_new_friends", newFriends);
            // 添加"群聊"
            User groupUser = new User();

            groupUser.setUsername("item_groups");
            strChat = "群聊";
            groupUser.setNick(strChat);
            groupUser.setHeader("");
            users.put("item_groups", groupUser);

            // 存入内存
            UserApp.getInstance().setContactList(users);
            new UserDao(Config.getAppContext()).saveContactList(new ArrayList<>(users.values()));

            // 获取群聊列表
            EMGroupManager.getInstance().getGroupsFromServer();

        } catch (Exception e) {
            // Any failure in the steps above is only logged; if it happens before setContactList,
            // the contact list is not updated.
            Log.e("--", "获取联系人列表失败");
        }
    }

}
