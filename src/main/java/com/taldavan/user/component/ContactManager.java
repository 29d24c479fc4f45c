/*
 * Singleton hub for chat contacts: it caches user profiles fetched from the app's user API, fills
 * name and avatar views from that cache, sends friend requests and logs into the chat server with
 * the session credentials. Profile fetches go through HttpRequest with one shared
 * UserInfoResponseListener. That listener reads the request tags stored here
 * (conversationRequestTag, userListRequestTag, pendingRequests) to decide whether a response fills
 * the cache and fires a ContactsLoadedCallback, or updates one pending view. The users map and
 * these tag fields are package-visible state shared with that listener, LoginCallback and the
 * add-contact tasks.
 */
package com.taldavan.user.component;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.receiver.NewMessageBroadcastReceiver;
import com.easemob.util.HanziToPinyin;
import com.taldavan.user.UserApp;
import com.taldavan.user.im.MessageActivity;
import com.taldavan.user.model.HxUser;
import com.taldavan.user.model.HxUserList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.Config;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 *
 * 通讯录管理类
 *
 */

public class ContactManager {

    /**
     * Guards setAppInited so this manager calls it once, however many receivers are registered.
     */
    private boolean appInited;
    /**
     * Profile cache keyed by chat id; cacheUser and fetch responses put entries here, and a later
     * put for the same id replaces the earlier one.
     */
    Map<String, HxUser> users = new HashMap<>();

    /**
     * One listener serves every profile request, and through its base class it also runs the
     * logged-in-elsewhere check on each response.
     */
    private LoggedInElsewhereListener userInfoListener = new UserInfoResponseListener(this);
    /**
     * Maps a request tag to the views waiting for that single-user lookup; the listener removes
     * the entry when the response arrives.
     */
    Map<String, PendingUserView> pendingRequests = new HashMap<>();
    /**
     * Only the latest conversation fetch is tracked: a second call overwrites the callback and
     * tag, so a response to the earlier request is no longer recognised as a conversation load.
     */
    ContactsLoadedCallback conversationCallback;
    String conversationRequestTag;
    /**
     * Same single-slot tracking for contact-list fetches.
     */
    ContactsLoadedCallback userListCallback;
    String userListRequestTag;

    /**
     * Package-private; callers reach the shared instance through getInstance.
     */
    ContactManager() {

    }

    /**
     * The instance is created when the holder class is first initialised, which the JVM does once.
     */
    public static ContactManager getInstance() {
        return ContactManagerHolder.instance;
    }

    /**
     * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
     *
     * @param username username
     * @param user     User
     */
    void assignHeader(String username, User user) {
        // Source for the header letter: the nick if it is non-empty, else the username.
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The new-friends entry gets an empty header so it is not grouped under a letter.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Takes the pinyin target of the first character and keeps its first letter
            // upper-cased, e.g. a target of "li" gives "L".
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            // Any result outside a to z after lower-casing, such as a symbol, falls back to '#'.
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    public void registerMessageReceiver(Context context, NewMessageBroadcastReceiver receiver) {
        // 注册一个接受消息的BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 3 places this receiver ahead of lower-priority ones when the action is
        // delivered as an ordered broadcast.
        intentFilter.setPriority(3);
        context.registerReceiver(receiver, intentFilter);

        // Set after the first registration, so later registrations skip the SDK call.
        if (!appInited) {
            EMChat.getInstance().setAppInited();
            appInited = true;
        }
    }

    /**
     * Overwrites any earlier entry with the same hxid.
     */
    public void cacheUser(HxUser user) {
        users.put(user.hxid, user);
    }

    /**
     * On a cache hit it fills the name and avatar at once. On a miss with fetchIfMissing, it fires
     * a single-user lookup and parks the views in pendingRequests under the returned tag, and the
     * listener fills them later. On a miss without fetching, only the default name is set and the
     * avatar is left as it is.
     */
    public void bindUserView(String hxid, TextView nameView, ImageView avatarView, boolean fetchIfMissing) {
        HxUser localUser = users.get(hxid);
        if (localUser != null) {
            if (nameView != null) {
                // An empty nickname falls back to the default display name.
                nameView.setText(Utils.isEmpty(localUser.nickname) ? "微逛用户" : localUser.nickname);
            }
            CommonUtils.loadImage(localUser.pic, avatarView);
        } else {
            if (fetchIfMissing) {
                PendingUserView pendingView = new PendingUserView(this, hxid, nameView, avatarView);
                Map<String, Object> params = new HashMap<>();
                params.put("app", "api_user");
                params.put("vs_act", "getuserpn");
                params.put("hxid", hxid);
                String requestTag = HttpRequest.getInstance().get(Config.getAppContext(), ApiUrls.getIndexUrl(), params,
                        HxUserList.class, userInfoListener, true);
                // The tag is the only link between the response and these views.
                pendingRequests.put(requestTag, pendingView);
            } else {
                if (nameView != null) {
                    nameView.setText("微逛用户");
                }
            }
        }
    }

    /**
     * Requests profiles only for conversation partners not yet cached, in one comma-separated
     * call; e.g. partners a, b and c with b cached give "a,c". If all are cached, no request is
     * sent and the callback is never stored or called.
     */
    public void fetchConversationUsers(List<EMConversation> conversations, ContactsLoadedCallback callback) {
        if (conversations != null && !conversations.isEmpty()) {
            String userIds = "";
            for (EMConversation conversation : conversations) {
                if (!users.containsKey(conversation.getUserName())) {
                    userIds += "," + conversation.getUserName();
                }
            }
            // A leading comma shows at least one id was added; removing the first comma turns
            // ",a,c" into "a,c".
            if (userIds.startsWith(",")) {
                userIds = userIds.replaceFirst(",", "");
                // The callback is stored only when a request actually goes out.
                conversationCallback = callback;

                Map<String, Object> params = new HashMap<>();
                params.put("app", "api_user");
                params.put("vs_act", "getuserpn");
                params.put("hxid", userIds);
                conversationRequestTag = HttpRequest.getInstance().get(Config.getAppContext(), ApiUrls.getIndexUrl(),
                        params, HxUserList.class, userInfoListener, true);
            }
        }
    }

    /**
     * Rejects the user's own id and existing friends by opening a message screen. Otherwise it
     * shows a progress dialog that a touch outside cannot close and starts AddContactTask; the
     * success or failure task closes the dialog.
     */
    public void addContact(final Activity activity, final String hxid) {
        if (UserApp.getInstance().getHxId().equals(hxid)) {
            activity.startActivity(
                    new Intent(activity, MessageActivity.class).putExtra("msg", "不能添加自己"));
            return;
        }

        if (UserApp.getInstance().getContactList().containsKey(hxid)) {
            // 提示已在好友列表中，不能添加
            activity.startActivity(
                    new Intent(activity, MessageActivity.class).putExtra("msg", "此用户已是你的好友"));
            return;
        }

        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("正在发送请求...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        // A new thread for each request; the task posts its result back through
        // activity.runOnUiThread.
        new Thread(new AddContactTask(this, hxid, activity, pd)).start();
    }

    /**
     * Does nothing unless both the session chat id and password are non-empty; the result arrives
     * asynchronously in LoginCallback.
     */
    public void login() {
        if (!Utils.isEmpty(UserSession.currentUser.hxid) && !Utils.isEmpty(UserSession.currentUser.hxpwd)) {
            // 调用sdk登陆方法登陆聊天服务器
            EMChatManager.getInstance()
                    .login(UserSession.currentUser.hxid, UserSession.currentUser.hxpwd, new LoginCallback(this));
        }
    }

    /**
     * Same filtering and joining as fetchConversationUsers, but for contact-list entries, tracked
     * in the userList slots so its response fires userListCallback.
     */
    public void fetchContactUsers(List<User> reloadContacts, ContactsLoadedCallback callback) {
        if (reloadContacts != null && !reloadContacts.isEmpty()) {
            String userIds = "";
            for (User contact : reloadContacts) {
                if (!users.containsKey(contact.getUsername())) {
                    userIds += "," + contact.getUsername();
                }
            }
            if (userIds.startsWith(",")) {
                userIds = userIds.replaceFirst(",", "");
                userListCallback = callback;

                Map<String, Object> params = new HashMap<>();
                params.put("app", "api_user");
                params.put("vs_act", "getuserpn");
                params.put("hxid", userIds);
                userListRequestTag = HttpRequest.getInstance().get(Config.getAppContext(), ApiUrls.getIndexUrl(),
                        params, HxUserList.class, userInfoListener, true);
            }
        }
    }
}
