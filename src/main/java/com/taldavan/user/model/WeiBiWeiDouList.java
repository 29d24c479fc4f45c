package com.taldavan.user.model;

import java.util.List;

//微币微豆列表
public class WeiBiWeiDouList extends WjObj {
	//"total": "20016", //总数
	public String total;
	// "list": [ //数据集
	public List<WeiBiWeiDou> list;
}
