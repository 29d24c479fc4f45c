package com.taldavan.user.model;

import java.util.List;

public class Recommend extends WjObj{
	/**
	 * Banner ads, goods, and grouped shop data for the home screen.
	 */
	public List<Banner> adlist; // List //轮播广告
	public List<Goods> list; //商品列表
	public List<ShopGroup> data; // 房屋数据
}
