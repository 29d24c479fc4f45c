/*
 * Response wrapping a list of OrderInfo entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class OrderList extends WjObj {
	public List<OrderInfo> list;

}
