/*
 * Response with an address, a region, longitude and latitude, plus the inherited retcode.
 */
package com.taldavan.user.model;

public class LocPosition extends WjObj {
	public String address;
	public String region;
	public double lon;
	public double lat;
}
