/*
 * Called by the profile listener after fetched profiles enter the cache.
 */
package com.taldavan.user.component;

/**
 *
 * 联系人加载回调
 *
 */

public interface ContactsLoadedCallback {

    void onContactsLoaded();
}
