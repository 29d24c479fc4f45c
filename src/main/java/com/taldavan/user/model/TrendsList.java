/*
 * Response wrapping a list of Trends entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class TrendsList extends WjObj {
	public List<Trends> list;
}
