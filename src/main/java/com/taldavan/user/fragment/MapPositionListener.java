package com.taldavan.user.fragment;

import com.taldavan.user.model.Position;

/**
 * Receives the position once a location fix succeeds.
 */
public interface MapPositionListener {
	public void onPosition(Position p);
}
