/*
 * Receives positions from LocationReceiver; p is null when the fix was not valid.
 */
package com.taldavan.user.component;

import com.taldavan.user.model.Position;

public interface PositionListener {

  void onPosition(Position p);
}
