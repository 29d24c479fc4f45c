package com.taldavan.user.model;

//日志信息
public class AfterSalesDetail {
	public String remark; // "remark": "打撒撒",
	/**
	 * The example value is a Unix time in seconds.
	 */
	public String log_time; // "log_time": 1500339102
}
