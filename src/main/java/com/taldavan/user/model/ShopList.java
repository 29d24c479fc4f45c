/*
 * Response wrapping a list of Shop entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class ShopList extends WjObj {
	public List<Shop> list;
}
