package com.taldavan.user.model;

import java.util.List;

public class GoodsDetail extends WjObj {
	// "cateid": "21", //商品类别
	public String cateid;
	// "shopid": "49", //店铺信息
	public String shopid;
	// 店铺LOGO地址
	public String shoplogo;
	// "shopname": "菜市场", //店铺名称
	public String shopname;
	// 商品图片地址
	public String pic;
	// "name": "国产新鲜黄瓜", //商品名称
	public String name;
	// "price": "20", //商品优惠价格
	public float price;
	// "oriprice": "30.00", //商品原价
	public float oriprice;
	/**
	 * Names of the two spec dimensions used by speclist entries spec1 and spec2.
	 */
	public String specname1;
	public String specname2;
	// "type": "2", //0实物 1虚拟
	public String type;
	// "count": 7,
	public int count;
	// "surl": "",
	public String surl;
	public String worktime;
	public String buy;
	public String address;
	public String tel;
	public String hxid;

	// "speclist": 规格列表
	public List<SpecInfo> speclist;
	// "imglist": 图片列表 (id: 图片ID, pic: 图片地址)
	public List<ImgInfo> imglist;
	// 商品描述地址
	public String desc_url;
	// 商品地址
	public String url;
	public String video;
	public String commentnum; 
	/**
	 * Shop position, used on the map.
	 */
	public double lon;
	public double lat;
	/**
	 * An empty constructor so the item can be built and then filled field by field.
	 */
	public GoodsDetail(){
	}
}
