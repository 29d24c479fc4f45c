package com.taldavan.user.widget;

import android.content.Intent;

import com.taldavan.user.component.ContactManager;
import com.taldavan.user.im.ChatActivity;
import com.taldavan.user.model.HxUser;

import newx.app.integration.LoginManager;

class ContactLoginListener implements LoginManager.OnLoginListener {

    ContactLoginListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void afterLogin() {
        HxUser user = new HxUser();
        user.hxid = loadingDialog.goods.hxid;
        user.nickname = loadingDialog.goods.shopname;
        user.pic = loadingDialog.goods.shoplogo;
        ContactManager.getInstance().cacheUser(user);
        Intent intent = new Intent(loadingDialog.context, ChatActivity.class);
        intent.putExtra("userId", loadingDialog.goods.hxid);
        loadingDialog.context.startActivity(intent);
    }

    final LoadingDialog loadingDialog;
}
