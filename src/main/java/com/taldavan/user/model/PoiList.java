/*
 * Response wrapping a list of Poi entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class PoiList extends WjObj {
	public List<Poi> list;
}
