/*
 * Listener that MapService.initMap passes to BMapManager.init; the network-state and
 * permission-state callbacks ignore their error codes.
 */
package com.taldavan.user.component;

import com.baidu.mapapi.MKGeneralListener;

class MapInitListener implements MKGeneralListener {

  final MapService service;

  MapInitListener(MapService mapService) {
    this.service = mapService;
  }

  @Override public void onGetNetworkState(int error) {
  }

  @Override public void onGetPermissionState(int error) {
  }
}
