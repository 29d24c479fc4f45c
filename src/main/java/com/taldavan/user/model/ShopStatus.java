package com.taldavan.user.model;

//店铺状态
public class ShopStatus extends WjObj {
	/**
	 * Both flags are 0 or 1.
	 */
	public int collect; // "collect": 0, //当前商品是否收藏 0:未收藏,1:已收藏
	public int attention; // "attention": 0 //是否关注 0:未关注，1:已关注
}
