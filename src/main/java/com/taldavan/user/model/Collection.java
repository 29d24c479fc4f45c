package com.taldavan.user.model;

/**
 * @declaration 收藏
 */
public class Collection {
	// "id": 160, //收藏ID
	public String id;
	// "name": "邮箱运维人员27", //信息名称
	public String name;
	// "content": "收藏内容...", //收藏内容
	public String content;
	// "count": 1 //收藏次数
	public String count;
	// 热门只传count pic(100*100) content 需要进行判断
	// “高德触发”只显示id name（外链地址为"detail"="name"）
	public String pic;
	// 收藏状态，用于商铺收藏逻辑
	public boolean collected = true;
}
