/*
 * Receives route search results for each travel mode, along with the SDK error code.
 */
package com.taldavan.user.component;

import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 *
 * 搜索请求接收回调
 *
 */

public interface RouteResultCallback {

    /** 驾车线路 */
    void onDrivingRouteResult(MKDrivingRouteResult res, int error);

    /** 公车线路 */
    void onTransitRouteResult(MKTransitRouteResult res, int error);

    /** 步行线路 */
    void onWalkingRouteResult(MKWalkingRouteResult res, int error);

    /**
     * Completion signal with no data; the methods for each mode carry the results.
     */
    void onRouteSearchDone();
}
