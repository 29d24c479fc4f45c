/*
 * Receives the Position built from a reverse-geocoding search result.
 */
package com.taldavan.user.component;

import com.taldavan.user.model.Position;

public interface PositionCallback {

    void onPositionReceived(Position position);
}
