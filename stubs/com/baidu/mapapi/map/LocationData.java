/*
 * Stand-in for the Baidu map's own-position value (com.baidu.mapapi.map.LocationData), in degrees.
 */
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
}
