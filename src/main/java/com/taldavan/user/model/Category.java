/*
 * Category entry with a parent id and a sort order. leaf starts at 1 and check at false until they
 * are set.
 */
package com.taldavan.user.model;

public class Category {
	public String id;//": "2",
	public String name;//": "数码3C",
	public String parent_id;//": "0",
	public String pic;
	public int sort;//": "3", // 排序
	public int leaf = 1;//": 1,
	public boolean check;
}
