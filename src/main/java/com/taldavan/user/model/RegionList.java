/*
 * Wraps a list of Region entries. It does not extend WjObj, so it has no retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class RegionList {
	public List<Region> list;
}
