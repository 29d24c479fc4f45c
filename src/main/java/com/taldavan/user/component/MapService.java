/*
 * Wraps the Baidu map SDK behind one shared instance that owns a BMapManager and an MKSearch. It
 * runs route, geocode and reverse-geocode searches. initMap must run before any search, because it
 * creates the MKSearch and attaches MapSearchListener. Each search stores its callback in a single
 * field, so a new request replaces the callback of one that is still pending.
 */
package com.taldavan.user.component;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.model.Position;
import com.taldavan.user.util.UserSession;

import newx.app.Config;

public class MapService {

  private MKSearch search;
  private BMapManager mapManager;
  PositionCallback callback;
  private RouteResultCallback routeCallback;
  private Context context = Config.getAppContext();

  MapService() {
  }

  public static MapService getInstance() {
    return MapServiceHolder.instance;
  }

  /**
   * Error 0 with at least one result sends each non-null result to routeCallback. Any other error,
   * or error 0 with no results, gets only onRouteSearchDone.
   */
  void dispatchRouteResult(MKDrivingRouteResult drivingResult, MKTransitRouteResult transitResult,
      MKWalkingRouteResult walkingResult, int error) {

    // error code 4 is ignored without notifying the callback
    if (error == 4) {
      return;
    }
    if (error == 0 && (drivingResult != null || transitResult != null || walkingResult != null)) {
      if (routeCallback != null) {
        if (drivingResult != null) {
          routeCallback.onDrivingRouteResult(drivingResult, error);
        }
        if (transitResult != null) {
          routeCallback.onTransitRouteResult(transitResult, error);
        }
        if (walkingResult != null) {
          routeCallback.onWalkingRouteResult(walkingResult, error);
        }
      }
    } else if (routeCallback != null) {
      routeCallback.onRouteSearchDone();
    }
  }

  public void searchRoute(
      double latTo,
      double lonTo,
      int searchType,
      RouteResultCallback listener) {

    this.routeCallback = listener;
    // With no known position, no search starts and the callback hears onRouteSearchDone at once.
    Position pos = LocationHelper.getInstance().getPosition();
    if (pos == null) {
      if (routeCallback != null) {
        routeCallback.onRouteSearchDone();
      }
      return;
    }
    MKPlanNode start = new MKPlanNode();
    // GeoPoint takes coordinates scaled by 1E6 and truncated to int, so 31.2304 becomes 31230400.
    start.pt = new GeoPoint((int) (pos.lat * 1E6), (int) (pos.lon * 1E6));
    MKPlanNode end = new MKPlanNode();
    end.pt = new GeoPoint((int) (latTo * 1E6), (int) (lonTo * 1E6));
    // searchType 2 searches driving, 1 searches transit within the default region's name, and 0
    // searches walking. Any other value starts no search and never calls back.
    if (searchType == 2) {
      search.drivingSearch("", start, "", end);
    } else if (searchType == 1) {
      search.transitSearch(UserSession.defaultRegion.region_name, start, end);
    } else if (searchType == 0) {
      search.walkingSearch("", start, "", end);
    }
  }

  public void reverseGeocode(double lat, double lon, PositionCallback listener) {

    this.callback = listener;
    GeoPoint pt = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
    search.reverseGeocode(pt);
  }

  public void geocode(String address, String city, PositionCallback listener) {

    this.callback = listener;
    search.geocode(address, city);
  }

  public BMapManager getMapManager() {
    if (mapManager == null) {
      mapManager = new BMapManager(context);
    }
    return mapManager;
  }

  public void initMap() {

    if (mapManager == null) {
      mapManager = new BMapManager(context);
    }
    // A failed init only shows a toast; the search setup below still runs.
    if (!mapManager.init(new MapInitListener(this))) {
      Toast.makeText(context, "BMapManager  \u521d\u59cb\u5316\u9519\u8bef!", Toast.LENGTH_LONG).show();
    }
    if (search == null) {
      search = new MKSearch();
    }
    search.init(mapManager, new MapSearchListener(this));
  }
}
