/*
 * Upload response carrying a url string alongside the inherited retcode.
 */
package com.taldavan.user.model;

public class Upload extends WjObj{
	public String url; //图片地址
	
//如：{“retcode”:”0000”,”msg”:”上传成功”}
}
