/*
 * Location snapshot with coordinates, address parts down to the street number, and a long time
 * value.
 */
package com.taldavan.user.model;

public class Position {
	public double lat;
	public double lon;
	public String address;
	public String city;
	public String province;
	public String street;
	public String streetNumber;
	public String district;
	public long time;
}
