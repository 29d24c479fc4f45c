package com.taldavan.user.model;

import java.util.List;

public class ShopDetail extends WjObj {
	/**
	 * Fields are filled from the server response.
	 */
	public String id; //店铺ID
	
	public String hxid;
	
	public String shopname; //店铺名称
	
	public String pic; //店铺LOGO
	
	public String address; //店铺地址
	
	/**
	 * Each entry carries only id, pic, name, price and num.
	 */
	public List<Goods> list; // 商品列表 (id, pic, name, price, num)
	
	public String banner; // 横幅图片地址

	public String totalnum; //商品总数
	
	public String couponnum; //优惠券数量
	
	public String newnum; //新品数量
	
	public String attentionnum; //关注人数量
	
	public String addresspic; // 地址图片
	
	public String url; //商铺链接地址
	
	public String video;
	
	/**
	 * Shop position, used on the map.
	 */
	public double lat;
	public double lon;
	public ShopDetail(){
	}
}
