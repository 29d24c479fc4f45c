/*
 * Builds server addresses from the shop.server property plus a slash; because the property is read
 * on every call, changing it affects only addresses formed afterwards.
 */
package com.taldavan.user.util;

public class ApiUrls {

	/** The server address: the system property shop.server, read each time an address is formed. */
	public static String getSiteUrl() {
		return System.getProperty("shop.server", "http://www.shop-platform.example");
	}

	private static String baseUrl() {
		return getSiteUrl() + "/";
	}

	/**
	 * One leading slash is dropped before the base is prefixed, and anything already starting with
	 * "http" is returned unchanged: "/img/a.jpg" becomes the base plus "img/a.jpg".
	 */
	public static String toAbsoluteUrl(String url) {
		if (url.startsWith("/")) {
			url = url.substring(1);
		}
		if (!url.startsWith("http")) {
			return baseUrl() + url;
		}
		return url;
	}

	public static String getIndexUrl() {
		return baseUrl() + "index.php";
	}

	public static String getUploadUrl() {
		return baseUrl() + "upload/index.php?file=jpg";
	}

	public static String getPicCodeUrl() {
		return getIndexUrl() + "?app=api_public&vs_act=getpicCode&imei="
				+ AppConstants.imei;
	}

	public static String getStoreAppUrl() {
		return getIndexUrl() + "?app=default&act=storeapp";
	}

}
