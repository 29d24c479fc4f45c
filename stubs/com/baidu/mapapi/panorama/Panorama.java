/*
 * Stand-in for a Baidu street panorama (com.baidu.mapapi.panorama.Panorama): an id and a street
 * name, without imagery. The app reads only its street name.
 */
package com.baidu.mapapi.panorama;

public class Panorama {

	final String id;
	private final String streetName;

	Panorama(String id, String streetName) {
		this.id = id;
		this.streetName = streetName;
	}

	public String getStreetName() {
		return streetName;
	}
}
