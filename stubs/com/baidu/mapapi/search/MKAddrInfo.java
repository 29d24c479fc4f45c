/*
 * Stand-in for the Baidu search's geocoding answer (com.baidu.mapapi.search.MKAddrInfo): the point,
 * the kind of search (0 forward, 1 reverse), the address line and its parts.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

	static final int MK_GEOCODE = 0;
	static final int MK_REVERSEGEOCODE = 1;

	public int type;
	public GeoPoint geoPt;
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
}
