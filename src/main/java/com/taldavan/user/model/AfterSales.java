package com.taldavan.user.model;

import java.util.List;

// 售后详情
public class AfterSales extends WjObj { 
	/**
	 * Log entries of this after-sales case.
	 */
	public List<AfterSalesDetail> logs; //List, 日志信息
	public String applytime; // "applytime": 1500347157,
	public String reason; // "reason": "七天无理由退货",
	public String type;//类型
}
