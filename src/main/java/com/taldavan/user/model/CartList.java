/*
 * Cart response: a list of CartGroup entries, each a shop with its goods.
 */
package com.taldavan.user.model;

import java.util.List;

//购物车列表
public class CartList extends WjObj {
	public List<CartGroup> list;
}
