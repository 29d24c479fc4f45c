/*
 * Stand-in for the Baidu map view's controller (com.baidu.mapapi.map.MapController): moves and
 * zooms its MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** Moves the centre to the point, then calls the view listener's onMapAnimationFinish. */
	public void animateTo(GeoPoint point) {
		// The centre jumps at once here, where the SDK animates the move.
		mapView.setCenter(point);
		mapView.animationFinished();
	}

	/** Returns the level set, kept within 3 to 19. */
	public float setZoom(float level) {
		return mapView.setZoom(level);
	}

	public void enableClick(boolean enabled) {
		mapView.clickEnabled = enabled;
	}

	/** Zooms in as far as the view still shows both spans (in millionths of a degree). */
	public void zoomToSpan(int latitudeSpanE6, int longitudeSpanE6) {
		float level = mapView.setZoom(MapView.MAX_ZOOM);
		while (level > MapView.MIN_ZOOM && (mapView.getLatitudeSpan() < latitudeSpanE6
				|| mapView.getLongitudeSpan() < longitudeSpanE6)) {
			level = mapView.setZoom(level - 1);
		}
	}
}
