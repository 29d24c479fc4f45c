/*
 * Holds the one ContactManager, created when this class is first initialised.
 */
package com.taldavan.user.component;

/**
 *
 * 联系人管理器持有者
 *
 */

class ContactManagerHolder {
    static ContactManager instance = new ContactManager();
}
