/*
 * Handles a location result for the map fragment: a null position shows a toast and stops,
 * otherwise the map is centred there, the fragment's own callback gets the position, and the
 * points reload after a one-second delay.
 */
package com.taldavan.user.fragment;

import android.widget.Toast;

import com.taldavan.user.component.PositionListener;
import com.taldavan.user.model.Position;

class LocateCallback implements PositionListener {
	final NearbyMapFragment host;

	LocateCallback(NearbyMapFragment host) {
		this.host = host;
	}

	@Override
	public void onPosition(Position p) {
		host.dismissLoading();

		if (p == null) {
			Toast.makeText(host.getActivity(), "定位失败！", Toast.LENGTH_LONG).show();
			return;
		}

		host.moveTo(p.lat, p.lon, true);
		if (host.callback != null) {
			host.callback.onPosition(p);
		}

		new DelayedRefreshThread(this).start();
	}

}
