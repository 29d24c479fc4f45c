/*
 * Task record extending WjObj. goalnum, total, receive, rewardtype and status are ints, and
 * endtime is a long.
 */
package com.taldavan.user.model;

public class Task extends WjObj{
	public String id;
	public String name;
	public String reward;
	public String url;
	public String goodsid;
	public String shop;
	public String shopname;
	public String goal;
	public int goalnum;
	public long endtime;
	public int total;
	public int receive;
	public int rewardtype;
	public int status;
}
