/*
 * Stand-in for the Baidu search service (com.baidu.mapapi.search.MKSearch). It works from its
 * inputs alone and answers through the listener on the main thread:
 * - routes go straight from the start node to the end node, cut into steps of about a kilometre
 *   (2 to 10 of them) whose text gives the bearing and the distance of the leg; a transit plan's
 *   items are the start, the stops between and the end;
 * - geocoding and reverse geocoding ask android.location.Geocoder for the names or the point
 *   given. A forward search that finds nothing answers null; a reverse one always answers the
 *   point, with the address parts that were found ("" for the others).
 * A route without both points answers null with ERROR_RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MKSearch {

	/** Error of a search that found nothing. */
	static final int ERROR_RESULT_NOT_FOUND = 100;

	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.context = manager.getContext();
		this.listener = listener;
		return true;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = hasPoints(start, end)
				? new MKDrivingRouteResult(start, new MKRoutePlan(buildRoute(start.pt, end.pt, "行驶"))) : null;
		mainHandler.post(() -> listener.onGetDrivingRouteResult(result, errorOf(result)));
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKTransitRouteResult result = hasPoints(start, end)
				? new MKTransitRouteResult(start, new MKTransitRoutePlan(buildRoute(start.pt, end.pt, "乘车"))) : null;
		mainHandler.post(() -> listener.onGetTransitRouteResult(result, errorOf(result)));
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKWalkingRouteResult result = hasPoints(start, end)
				? new MKWalkingRouteResult(start, new MKRoutePlan(buildRoute(start.pt, end.pt, "步行"))) : null;
		mainHandler.post(() -> listener.onGetWalkingRouteResult(result, errorOf(result)));
		return 0;
	}

	public int geocode(final String address, final String city) {
		new Thread(() -> {
			boolean withCity = address != null && city != null && !city.isEmpty() && !address.contains(city);
			Address found = address == null ? null : lookUp(withCity ? city + " " + address : address, null);
			MKAddrInfo info = null;
			if (found != null && found.hasLatitude() && found.hasLongitude()) {
				info = toAddrInfo(found, MKAddrInfo.MK_GEOCODE,
						new GeoPoint((int) (found.getLatitude() * 1e6), (int) (found.getLongitude() * 1e6)));
			}
			answerAddress(info);
		}).start();
		return 0;
	}

	public int reverseGeocode(final GeoPoint point) {
		new Thread(() -> answerAddress(toAddrInfo(lookUp(null, point), MKAddrInfo.MK_REVERSEGEOCODE, point))).start();
		return 0;
	}

	private void answerAddress(final MKAddrInfo info) {
		mainHandler.post(() -> listener.onGetAddrResult(info, errorOf(info)));
	}

	private static int errorOf(Object result) {
		return result == null ? ERROR_RESULT_NOT_FOUND : 0;
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}

	/** The first address Geocoder gives for the name, or for the point when the name is null. */
	private Address lookUp(String name, GeoPoint point) {
		if (context == null || !Geocoder.isPresent()) {
			return null;
		}
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		try {
			List<Address> found = name != null ? geocoder.getFromLocationName(name, 1)
					: geocoder.getFromLocation(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}

	private static MKAddrInfo toAddrInfo(Address address, int type, GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.type = type;
		info.geoPt = point;
		info.strAddr = "";
		info.addressComponents = new MKGeocoderAddressComponent();
		if (address != null) {
			info.strAddr = orEmpty(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
			info.addressComponents.province = orEmpty(address.getAdminArea());
			info.addressComponents.city = orEmpty(address.getLocality() != null ? address.getLocality()
					: address.getSubAdminArea());
			info.addressComponents.district = orEmpty(address.getSubLocality());
			info.addressComponents.street = orEmpty(address.getThoroughfare());
			info.addressComponents.streetNumber = orEmpty(address.getSubThoroughfare());
		}
		return info;
	}

	private static String orEmpty(String text) {
		return text == null ? "" : text;
	}

	/**
	 * A straight route from start to end in legs of about a kilometre (2 to 10 legs): one step at
	 * the start of each leg, telling its bearing and length, and a last one at the end.
	 */
	static MKRoute buildRoute(GeoPoint start, GeoPoint end, String verb) {
		double length = DistanceUtil.getDistance(start, end);
		int legs = (int) Math.max(2, Math.min(10, Math.ceil(length / 1000)));
		List<MKStep> steps = new ArrayList<>();
		GeoPoint from = start;
		for (int i = 1; i <= legs; i++) {
			GeoPoint to = new GeoPoint(
					start.getLatitudeE6() + (int) ((long) (end.getLatitudeE6() - start.getLatitudeE6()) * i / legs),
					start.getLongitudeE6() + (int) ((long) (end.getLongitudeE6() - start.getLongitudeE6()) * i / legs));
			String text = "向" + direction(from, to) + verb + distanceText(DistanceUtil.getDistance(from, to));
			steps.add(new MKStep(from, i == 1 ? "从起点出发，" + text : text));
			from = to;
		}
		steps.add(new MKStep(end, "到达终点"));
		return new MKRoute(steps);
	}

	/** One of eight compass directions, from the initial great-circle bearing. */
	private static String direction(GeoPoint from, GeoPoint to) {
		double lat1 = Math.toRadians(from.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(to.getLatitudeE6() / 1e6);
		double dLon = Math.toRadians((to.getLongitudeE6() - from.getLongitudeE6()) / 1e6);
		double bearing = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
				Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
		return DIRECTIONS[(int) Math.round((bearing + 360) % 360 / 45) % 8];
	}

	private static String distanceText(double metres) {
		return metres < 1000 ? Math.round(metres) + "米" : String.format(Locale.US, "%.1f公里", metres / 1000);
	}
}
