/*
 * Response wrapping a list of ComplainInfo entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//投诉信息列表
public class ComplainList extends WjObj {
	public List<ComplainInfo> list;
}
