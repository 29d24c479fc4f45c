/*
 * Stand-in for the Baidu search service (com.baidu.mapapi.search.MKSearch). It works from its
 * inputs and a small place table, and answers through the listener on the main thread:
 * - routes go straight from the start node to the end node, cut into steps of about a kilometre
 *   (2 to 10 of them) whose text gives the bearing and the distance of the leg; a transit plan's
 *   items are the start, the stops between and the end;
 * - geocoding and reverse geocoding answer from the place table (Place): a name gives the centre of
 *   the most specific place it holds, or null when it holds none; a point gives itself with the
 *   province, city (as the SDK writes them, 安徽省 合肥市) and district of the nearest district,
 *   or with empty names when it is near none.
 * A route without both points answers null with ERROR_RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MKSearch {

	/** Error of a search that found nothing. */
	static final int ERROR_RESULT_NOT_FOUND = 100;

	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The city arguments are ignored in this stub, which routes only between points; the SDK uses
	 * them to resolve a node given by name.
	 */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = hasPoints(start, end)
				? new MKDrivingRouteResult(start, new MKRoutePlan(buildRoute(start.pt, end.pt, "行驶"))) : null;
		mainHandler.post(() -> listener.onGetDrivingRouteResult(result, errorOf(result)));
		// This stub always returns 0, even without points; the SDK returns -1 when the search
		// cannot start.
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
		Place found = Place.find(address, city);
		answerAddress(found == null ? null : toAddrInfo(found, MKAddrInfo.MK_GEOCODE, found.centre));
		return 0;
	}

	public int reverseGeocode(final GeoPoint point) {
		answerAddress(toAddrInfo(Place.near(point, 2), MKAddrInfo.MK_REVERSEGEOCODE, point));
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

	private static MKAddrInfo toAddrInfo(Place place, int type, GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.type = type;
		info.geoPt = point;
		MKGeocoderAddressComponent parts = info.addressComponents = new MKGeocoderAddressComponent();
		if (place != null) {
			parts.province = place.province + "省";
			parts.city = place.city.isEmpty() ? "" : place.city + "市";
			parts.district = place.district;
		}
		info.strAddr = parts.province + parts.city + parts.district;
		return info;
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
