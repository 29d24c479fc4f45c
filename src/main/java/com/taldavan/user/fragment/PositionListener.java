/*
 * Interface through which a position is handed to a listener.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.model.Position;

public interface PositionListener {
	public void onPosition(Position p);
}
