package com.taldavan.user.model;

public class BalanceInfo {
	/**
	 * One entry in the balance history.
	 */
	public String businessid; // "businessid": "232",
	public String money; // "money": "110.00",
	public String type;
	public String trading; // "trading": "上上的比",
	public String time; // "time": 1498041608
}
