/*
 * Response wrapping a list of Category entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

//类别列表
public class CategoryList extends WjObj {
	public List<Category> list;
}
