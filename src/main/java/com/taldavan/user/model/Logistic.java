package com.taldavan.user.model;

//物流信息
public class Logistic {
	/**
	 * A preformatted date and time string, not a Unix time.
	 */
	public String time; // "time": "2017/06/30 15:17:04",
	public String ftime;
	public String context; // "context": "到达广州国际航空转运中心"
}
