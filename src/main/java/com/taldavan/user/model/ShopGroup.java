/*
 * One category of shops, given by cateid and catename, with the shops under it.
 */
package com.taldavan.user.model;

import java.util.List;

// 房产列表项
public class ShopGroup {
	public List<Shop> list;
	public String cateid;
	public String catename;
}
