/*
 * Runs once the user is logged in after choosing chat: it caches the shop's chat identity with
 * ContactManager and opens ChatActivity for that shop.
 */
package com.taldavan.user.widget;

import android.content.Intent;

import com.taldavan.user.component.ContactManager;
import com.taldavan.user.im.ChatActivity;
import com.taldavan.user.model.HxUser;

import newx.app.integration.LoginManager;

class ContactLoginListener implements LoginManager.OnLoginListener {

    ContactLoginListener(LoadingDialog contactPopup) {
        this.contactPopup = contactPopup;
    }

    @Override
    public void afterLogin() {
        HxUser user = new HxUser();
        // The goods stored by LoadingDialog.show supply the chat id, the shop name as nickname and
        // the shop logo as picture.
        user.hxid = contactPopup.goods.hxid;
        user.nickname = contactPopup.goods.shopname;
        user.pic = contactPopup.goods.shoplogo;
        ContactManager.getInstance().cacheUser(user);
        Intent intent = new Intent(contactPopup.context, ChatActivity.class);
        intent.putExtra("userId", contactPopup.goods.hxid);
        contactPopup.context.startActivity(intent);
    }

    final LoadingDialog contactPopup;
}
