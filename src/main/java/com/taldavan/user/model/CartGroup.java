package com.taldavan.user.model;

import java.util.List;

//购物车分组信息
public class CartGroup {
	public String shopid; // "shopid": "232",
	public String shopname; // "shopname": "新华书店",
	public List<Goods> goodslist; // "goodslist": List,
	public boolean virtual;
	/**
	 * Selection state for the cart screen; it starts unselected.
	 */
	public boolean check = false;
}
