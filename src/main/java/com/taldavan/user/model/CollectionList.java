/*
 * Response wrapping a list of Collection entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

/**
 * @declaration 收藏
 *
 */
public class CollectionList extends WjObj {
	public List<Collection> list;
}
