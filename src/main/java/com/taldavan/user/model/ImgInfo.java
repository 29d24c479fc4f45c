package com.taldavan.user.model;

//图片信息
public class ImgInfo {
	public String id; // "id": "12",
	/**
	 * A path relative to the server, not a full link.
	 */
	public String pic; // "pic": "/uploadfile/goods/pic/2017-05-17/14948466909738.jpg"
}
