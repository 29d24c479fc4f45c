/*
 * Stand-in for the Baidu street panorama service (com.baidu.mapapi.panorama.PanoramaService). There
 * is no panorama imagery to be had; each request answers on the main thread: near a place of the
 * map stand-ins' place table (com.baidu.mapapi.search.Place), a Panorama without imagery whose
 * street name is that place's name (result 0); elsewhere a null Panorama with ERROR_NO_PANORAMA.
 */
package com.baidu.mapapi.panorama;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Place;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PanoramaService {

	/** Result of a request for a point without panorama data. */
	static final int ERROR_NO_PANORAMA = 1;

	private static PanoramaService instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private PanoramaService() {
	}

	public static synchronized PanoramaService getInstance(Context context) {
		if (instance == null) {
			instance = new PanoramaService();
		}
		return instance;
	}

	public void requestPanoramaByGeoPoint(GeoPoint point, final PanoramaServiceCallback callback) {
		Place place = Place.near(point, 0);
		final Panorama panorama = place == null ? null
				: new Panorama(point.getLatitudeE6() + "," + point.getLongitudeE6(), place.name());
		mainHandler.post(() -> callback.onGetPanorama(panorama, panorama == null ? ERROR_NO_PANORAMA : 0));
	}

	/** Drops the answers not yet given. */
	public void destroy() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	public interface PanoramaServiceCallback {

		void onGetPanorama(Panorama panorama, int result);
	}
}
