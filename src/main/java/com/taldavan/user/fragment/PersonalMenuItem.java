/*
 * Menu entries whose names must match layout view ids, plus "num" for their badges.
 */
package com.taldavan.user.fragment;

enum PersonalMenuItem {
	order, task, promotion, finance, msg, attention, collection, apply, account, complain
}
