/*
 * Response wrapping a list of Coupon entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class CouponList extends WjObj {
	public List<Coupon> list;
}
