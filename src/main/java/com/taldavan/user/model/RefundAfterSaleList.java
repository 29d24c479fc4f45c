/*
 * Response wrapping a list of RefundAfterSale entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//维权售后列表
public class RefundAfterSaleList extends WjObj { 
	public List<RefundAfterSale> list;
}
