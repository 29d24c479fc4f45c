/*
 * Response wrapping a list of Attention entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

// 我关注的店铺列表
public class AttentionList extends WjObj {
	public List<Attention> list;
}
