/*
 * Response wrapping a list of HxUser entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class HxUserList extends WjObj {
	public List<HxUser> list;
}
