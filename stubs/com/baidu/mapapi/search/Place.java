/*
 * Place table of the Baidu map stand-ins (not part of the SDK): each province, city and district of
 * the app's region file (src/main/res/raw/region.json), named as that file names them, with the
 * real coordinates of its centre and the city and province it belongs to. MKSearch geocodes from
 * it and PanoramaService names its streets after it.
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class Place {

	/** A point farther than this from a place's centre is not near it. */
	private static final double NEAR_METRES = 30000;

	private static final Place[] TABLE = {
			new Place("安徽", "", "", 32.03, 117.28),
			new Place("江苏", "", "", 33.04, 119.15),
			new Place("湖北", "", "", 31.18, 112.24),
			new Place("安徽", "合肥", "", 31.87, 117.28),
			new Place("安徽", "芜湖", "", 31.35, 118.43),
			new Place("江苏", "南京", "", 32.06, 118.80),
			new Place("江苏", "苏州", "", 31.30, 120.59),
			new Place("湖北", "武汉", "", 30.59, 114.31),
			new Place("安徽", "合肥", "庐阳区", 31.89, 117.27),
			new Place("安徽", "合肥", "蜀山区", 31.85, 117.23),
			new Place("安徽", "合肥", "包河区", 31.80, 117.31),
			new Place("安徽", "合肥", "肥西县", 31.71, 117.16),
			new Place("安徽", "芜湖", "镜湖区", 31.34, 118.38),
			new Place("安徽", "芜湖", "芜湖县", 31.15, 118.57),
			new Place("江苏", "南京", "玄武区", 32.05, 118.80),
			new Place("江苏", "南京", "鼓楼区", 32.07, 118.77),
			new Place("江苏", "苏州", "姑苏区", 31.31, 120.62),
			new Place("江苏", "苏州", "昆山市", 31.39, 120.98),
			new Place("湖北", "武汉", "江汉区", 30.60, 114.27),
			new Place("湖北", "武汉", "武昌区", 30.55, 114.32) };

	final String province;
	/** "" for a province. */
	final String city;
	/** "" for a province or a city. */
	final String district;
	final GeoPoint centre;

	private Place(String province, String city, String district, double lat, double lon) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.centre = new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	/** The place's own name: its district's, else its city's, else its province's. */
	public String name() {
		return !district.isEmpty() ? district : !city.isEmpty() ? city : province;
	}

	/** 2 for a district, 1 for a city, 0 for a province. */
	private int level() {
		return !district.isEmpty() ? 2 : !city.isEmpty() ? 1 : 0;
	}

	/**
	 * The most specific place whose name the address holds (district before city before province),
	 * within the given city when one is given; null when there is none.
	 */
	static Place find(String address, String city) {
		for (int level = 2; address != null && level >= 0; level--) {
			for (Place place : TABLE) {
				if (place.level() == level && address.contains(place.name())
						&& (city == null || city.isEmpty() || !place.city.isEmpty() && city.contains(place.city))) {
					return place;
				}
			}
		}
		return null;
	}

	/**
	 * The place nearest to the point among those near it, districts before cities before
	 * provinces, down to the given level (2 for districts only, 0 for any place); null when the
	 * point is near none.
	 */
	public static Place near(GeoPoint point, int lowestLevel) {
		for (int level = 2; level >= lowestLevel; level--) {
			Place nearest = null;
			double best = NEAR_METRES;
			for (Place place : TABLE) {
				double distance = DistanceUtil.getDistance(point, place.centre);
				if (place.level() == level && distance <= best) {
					nearest = place;
					best = distance;
				}
			}
			if (nearest != null) {
				return nearest;
			}
		}
		return null;
	}
}
