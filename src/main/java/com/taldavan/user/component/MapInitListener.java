package com.taldavan.user.component;

import com.baidu.mapapi.MKGeneralListener;

class MapInitListener implements MKGeneralListener {

  final MapService service;

  MapInitListener(MapService _mapService) {
    this.service = _mapService;
  }

  @Override public void onGetNetworkState(int error) {
  }

  @Override public void onGetPermissionState(int error) {
  }
}
