/*
 * The name() of each constant is the key into the activity's infoViews map of TextViews.
 */
package com.taldavan.user.activity;

enum ShopInfoField {
	shopName, address, createTime, workTime,
	flow, count_goods, count_store, 
	ownerName, phone,
	descEval, serviceEval, flowEval;
}
