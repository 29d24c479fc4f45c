/*
 * Stand-in for a Baidu street panorama (com.baidu.mapapi.panorama.Panorama). The stand-in service
 * never finds one; the app reads only its street name.
 */
package com.baidu.mapapi.panorama;

public class Panorama {

	private final String streetName;

	Panorama(String streetName) {
		this.streetName = streetName;
	}

	public String getStreetName() {
		return streetName;
	}
}
