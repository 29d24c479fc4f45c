/*
 * Resolves a reported position to a Region, stores it on the NotificationService and asks that
 * service to fetch a notice.
 */
package com.taldavan.user.service;

import com.taldavan.user.component.PositionListener;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Position;
import com.taldavan.user.model.Region;

import newx.util.Utils;

class LocationCallback implements PositionListener {

	final NotificationService service;

	LocationCallback(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onPosition(Position pos) {
		if (pos != null && !Utils.isEmpty(pos.city)
				&& !Utils.isEmpty(pos.district)) {
			Region region = RegionUtils
					.findRegion(pos.city.replace("市", ""), pos.district);
			if (region != null) {
				service.region = region;
			}
		}

		// Falls back to the region kept from an earlier run when this position gave none, so a
		// failed lookup still sends a request.
		if (service.region != null) {
			service.requestNotice();
		}
	}
}
