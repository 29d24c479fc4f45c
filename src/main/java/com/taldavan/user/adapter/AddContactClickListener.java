/*
 * Click handler for a fan row's action button: it asks the ContactManager singleton to add the
 * fan's hxid as a contact, passing the owning adapter's activity.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.component.ContactManager;
import com.taldavan.user.model.Fans;

class AddContactClickListener
        implements View.OnClickListener {
    final FansAdapter owner;
    final Fans fans;

    AddContactClickListener(FansAdapter owner, Fans fans) {
        this.owner = owner;
        this.fans = fans;
    }

    public void onClick(View v) {
        ContactManager.getInstance().addContact(owner.activity, fans.hxid);
    }
}
