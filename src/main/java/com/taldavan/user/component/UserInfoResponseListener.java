/*
 * Routes profile-lookup responses for ContactManager. After the base logged-in-elsewhere check, a
 * tag that matches the current conversation or contact-list request fills the shared cache and
 * fires the matching ContactsLoadedCallback. Any other tag is looked up in pendingRequests, and
 * the views removed from it are filled from the updated cache. Only responses with retcode "0" and
 * a non-empty list change anything.
 */
package com.taldavan.user.component;

import com.taldavan.user.model.HxUser;
import com.taldavan.user.model.HxUserList;
import com.taldavan.user.util.CommonUtils;

import newx.component.net.Result;
import newx.util.Utils;

/**
 *
 * 用户信息请求的响应回调
 *
 */
class UserInfoResponseListener extends LoggedInElsewhereListener {
    final ContactManager manager;

    UserInfoResponseListener(ContactManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    @Override
    public void onRequestFinish(Result result) {
        // Runs the base check first, so the logged-in-elsewhere toast also shows for profile
        // calls.
        super.onRequestFinish(result);

        // Tags are compared with the latest stored ones; a response to an overwritten request
        // falls through to the pending-view branch and, with no entry there, is dropped.
        if (result.tag.equals(manager.conversationRequestTag) || result.tag.equals(manager.userListRequestTag)) {
            HxUserList response = (HxUserList) result.data;
            if ("0".equals(response.retcode) && response.list != null && !response.list.isEmpty()) {
                for (HxUser user : response.list) {
                    manager.users.put(user.hxid, user);
                }

                // Each callback fires only when the tag matches its own request slot.
                if (result.tag.equals(manager.conversationRequestTag)) {
                    if (manager.conversationCallback != null) {
                        manager.conversationCallback.onContactsLoaded();
                    }
                }
                if (result.tag.equals(manager.userListRequestTag)) {
                    if (manager.userListCallback != null) {
                        manager.userListCallback.onContactsLoaded();
                    }
                }
            }
        } else {
            // Uses remove rather than get, so each pending entry is used once and entries do not
            // pile up.
            PendingUserView userview = manager.pendingRequests.remove(result.tag);
            if (userview != null) {
                HxUserList response = (HxUserList) result.data;
                if ("0".equals(response.retcode) && response.list != null && !response.list.isEmpty()) {
                    for (HxUser user : response.list) {
                        manager.users.put(user.hxid, user);
                    }
                    // The response may hold several users, but only the one these views asked for
                    // is shown; if it is missing, the views keep what they already show.
                    HxUser localUser = manager.users.get(userview.hxid);
                    if (localUser != null) {
                        if (userview.nameView != null) {
                            userview.nameView.setText(Utils.isEmpty(localUser.nickname) ? "微逛用户" : localUser.nickname);
                        }
                        CommonUtils.loadImage(localUser.pic, userview.avatarView);
                    }
                }
            }
        }
    }
}
