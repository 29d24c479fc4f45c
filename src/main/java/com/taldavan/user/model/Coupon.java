/*
 * Coupon record whose amounts arrive as strings. getMin_amount and getValue return the text before
 * the first dot: "100.00" gives "100", while "2  " has no dot and comes back unchanged, spaces
 * included. A null field makes either getter throw.
 */
package com.taldavan.user.model;

public class Coupon {
	public String coupon_id; // "coupon_id": "1",
	public String coupon_name; // "coupon_name": "优惠券1",
	public String coupon_value; // "coupon_value": "2  ",
	public String start_time; // "start_time": 1490169719,
	public String end_time; // "end_time": 1499345399,
	public String min_amount; // "min_amount": "100.00",
	public String store_id; // "store_id": "0",
	public String store_name; // "store_name": "平台",
	public String use_time;
	public String remain; // "remain": "17",
	
	public String getMin_amount(){
		int tail = min_amount.indexOf(".");
		if(tail >= 0){
			return min_amount.substring(0, tail);
		}else {
			return min_amount;
		}
	}
	
	public String getValue(){
		int tail = coupon_value.indexOf(".");
		if(tail >= 0){
			return coupon_value.substring(0, tail);
		}else{
			return coupon_value;
		}
	}
}
