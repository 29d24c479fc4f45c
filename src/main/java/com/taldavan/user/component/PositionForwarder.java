/*
 * Passes the reverse-geocoded position that forceRefresh requested on to the LocationHelper's
 * listener; if no listener is set, it does nothing.
 */
package com.taldavan.user.component;

import com.taldavan.user.model.Position;

class PositionForwarder implements PositionCallback {

  final LocationReceiver receiver;

  PositionForwarder(LocationReceiver receiver) {
    this.receiver = receiver;
  }

  @Override public void onPositionReceived(final Position result) {
    if (receiver.manager.listener != null) {
      receiver.manager.listener.onPosition(result);
    }
  }
}
