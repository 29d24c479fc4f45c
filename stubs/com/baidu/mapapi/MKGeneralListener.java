/*
 * Stand-in for the Baidu map SDK's engine listener (com.baidu.mapapi.MKGeneralListener). The
 * stand-in engine has no network or key check to report, so it never calls it.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
