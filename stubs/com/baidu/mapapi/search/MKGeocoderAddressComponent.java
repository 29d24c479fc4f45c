/*
 * Stand-in for the Baidu search's address parts (com.baidu.mapapi.search.MKGeocoderAddressComponent);
 * a part that is not known is "".
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {

	public String province = "";
	public String city = "";
	public String district = "";
	public String street = "";
	public String streetNumber = "";
}
