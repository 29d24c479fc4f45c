/*
 * Receives fixes from the Baidu location SDK and stores each valid one as the LocationHelper's
 * lastPosition. It then passes the fix to the listener directly, or through a MapService reverse
 * geocode when forceRefresh is set.
 */
package com.taldavan.user.component;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.taldavan.user.model.Position;

class LocationReceiver implements BDLocationListener {

  final LocationHelper manager;

  LocationReceiver(LocationHelper manager) {
    this.manager = manager;
  }

  @Override public void onReceiveLocation(BDLocation location) {

    // A fix is valid when either coordinate, scaled by 1E6 and truncated to int, is non-zero.
    // Latitude 0.0000004 with longitude 0 truncates to 0 and 0, so the listener gets null.
    if (location != null && ((int) (location.getLatitude() * 1E6) != 0 ||
        (int) (location.getLongitude() * 1E6) != 0)) {

      Position p = new Position();
      p.lat = location.getLatitude();
      p.lon = location.getLongitude();
      p.time = System.currentTimeMillis();
      manager.lastPosition = p;

      if (manager.forceRefresh) {
        MapService.getInstance().reverseGeocode(p.lat, p.lon, new PositionForwarder(this));
      } else if (manager.listener != null) {
        manager.listener.onPosition(p);
      }
    } else {
      if (manager.listener != null) {
        manager.listener.onPosition(null);
      }
    }
  }

  @Override public void onReceivePoi(final BDLocation location) {

  }
}
