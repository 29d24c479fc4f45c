package com.taldavan.user.component;

import com.taldavan.user.model.Position;

class PositionForwarder implements PositionCallback {

  final LocationReceiver listener;

  PositionForwarder(LocationReceiver receiver) {
    this.listener = receiver;
  }

  @Override public void onPositionReceived(final Position result) {
    if (listener.manager.listener != null) {
      listener.manager.listener.onPosition(result);
    }
  }
}
