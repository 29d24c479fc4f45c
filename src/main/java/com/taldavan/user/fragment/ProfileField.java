/*
 * Profile fields whose names must match the ids of text views in the layout.
 */
package com.taldavan.user.fragment;

enum ProfileField {
	username, address, weibi, weidou, commission, coupon, balance
}
