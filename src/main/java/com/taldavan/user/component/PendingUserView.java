/*
 * Records which views wait for the profile of one chat id; it sits in
 * ContactManager.pendingRequests under the request tag until the response fills them.
 */
package com.taldavan.user.component;

import android.widget.ImageView;
import android.widget.TextView;

class PendingUserView {
    final ContactManager manager;
    public String hxid;
    public TextView nameView;
    public ImageView avatarView;

    public PendingUserView(ContactManager manager, String hxid, TextView nameView, ImageView avatarView) {
        this.manager = manager;
        this.hxid = hxid;
        this.nameView = nameView;
        this.avatarView = avatarView;
    }
}
