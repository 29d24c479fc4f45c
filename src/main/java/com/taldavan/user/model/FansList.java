/*
 * Response wrapping a list of Fans entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//我的好友
public class FansList extends WjObj {
	public List<Fans> list;
}
