/*
 * Response carrying a single mobile number string, plus the inherited retcode.
 */
package com.taldavan.user.model;

//客服电话
public class PhoneInfo extends WjObj { 
	public String mobile; // 客服电话号码
}
