/*
 * Receives Baidu map search results for MapService and forwards them. A reverse-geocoding result
 * becomes a Position passed to the service's position callback. Driving, transit and walking route
 * results all go to dispatchRouteResult with the other two slots null, so one method handles every
 * route type; POI, bus line, suggestion, POI detail and share-URL results are ignored.
 */
package com.taldavan.user.component;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.taldavan.user.model.Position;

/**
 *
 * 搜索的结果分发类
 *
 */

class MapSearchListener implements MKSearchListener {
    /**
     * The service whose callback and dispatch method receive the results.
     */
    final MapService manager;

    MapSearchListener(MapService manager) {
        this.manager = manager;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo res, int error) {
        // A null result is dropped and no callback is made.
        if (res != null) {
            Position position = new Position();
            // The SDK gives coordinates as integer microdegrees; dividing by 1e6 gives degrees,
            // e.g. 39915000 becomes 39.915.
            position.lat = res.geoPt.getLatitudeE6() / 1e6;
            position.lon = res.geoPt.getLongitudeE6() / 1e6;
            // Address fields are filled only for type 1 results; other types carry just the
            // coordinates.
            if (res.type == 1) {
                MKGeocoderAddressComponent component = res.addressComponents;
                position.address = res.strAddr;
                position.city = component.city;
                position.province = component.province;
                position.district = component.district;
                position.street = component.street;
                position.streetNumber = component.streetNumber;
            }

            // With no callback registered, the position is discarded.
            if (manager.callback != null) {
                manager.callback.onPositionReceived(position);
            }
        }
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
        // The error code is passed through unchanged for the service to interpret.
        manager.dispatchRouteResult(res, null, null, error);
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
        manager.dispatchRouteResult(null, res, null, error);
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
        manager.dispatchRouteResult(null, null, res, error);
    }

    @Override
    public void onGetPoiResult(MKPoiResult res, int type, int error) {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult res, int error) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult res, int error) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {

    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

    }
}
