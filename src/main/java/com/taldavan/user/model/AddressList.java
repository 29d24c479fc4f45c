/*
 * Response wrapping a list of AddressInfo entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

// 地址列表
public class AddressList extends WjObj {
	public List<AddressInfo> list;
}
