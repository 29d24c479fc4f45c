package com.taldavan.user.util;

public class ApiUrls {

	private static String baseUrl = "http://www.shop-platform.example/";

	public static String getSiteUrl() {
		return "http://www.shop-platform.example";
	}

	public static String toAbsoluteUrl(String url) {
		if (url.startsWith("/")) {
			url = url.substring(1);
		}
		if (!url.startsWith("http")) {
			return baseUrl + url;
		}
		return url;
	}

	public static String getIndexUrl() {
		return baseUrl + "index.php";
	}

	public static String getUploadUrl() {
		return baseUrl + "upload/index.php?file=jpg";
	}

	public static String getPicCodeUrl() {
		return getIndexUrl() + "?app=api_public&vs_act=getpicCode&imei="
				+ AppConstants.imei;
	}

	public static String getStoreAppUrl() {
		return getIndexUrl() + "?app=default&act=storeapp";
	}

}
