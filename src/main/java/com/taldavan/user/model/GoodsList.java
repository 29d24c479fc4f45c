/*
 * Goods list response with id and classify strings alongside the items.
 */
package com.taldavan.user.model;

import java.util.List;

public class GoodsList extends WjObj {
	public String id; // "id": 47,
	public String classify; // "classify": 0,
	public List<Goods> list;
}
