package com.taldavan.user.model;

//型号数量
public class SpecInfo {
	public String spec1; // "spec1": "红色",
	/**
	 * The price and stock for this spec pair.
	 */
	public String spec2; // "spec2": "XL",
	public float price; // "price": 20, //商品价格
	public String id; // "id": "427", //规格ID
	public int count; // "count": 0 //对应库存
}
