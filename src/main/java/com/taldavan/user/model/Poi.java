package com.taldavan.user.model;

public class Poi {
	/**
	 * Ids are text, as the example shows.
	 */
	public String id; // "id": "B022000PW7",
	public String cateid; // "cateid": 49,
	public String nickname; // "nickname": "bn2日4-1",
	/**
	 * Coordinates in degrees.
	 */
	public double lon; // 经度
	public double lat; // 纬度
}
