/*
 * Holds app-wide values; imei is read once, when the class first loads, from Config's app context.
 */
package com.taldavan.user.util;

import newx.app.Config;
import newx.util.SysUtils;

public class AppConstants {
	public static String imei = SysUtils.getImei(Config.getAppContext());
	public static String platformCode = "1";
	public static String expressQueryUrl = "http://m.kuaidi100.com/";
}
