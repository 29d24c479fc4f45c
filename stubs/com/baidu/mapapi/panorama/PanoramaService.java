/*
 * Stand-in for the Baidu street panorama service (com.baidu.mapapi.panorama.PanoramaService). There
 * is no panorama imagery to be had, so each request answers, on the main thread, that there is no
 * panorama at the point: a null Panorama with the result ERROR_NO_PANORAMA.
 */
package com.baidu.mapapi.panorama;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
		mainHandler.post(() -> callback.onGetPanorama(null, ERROR_NO_PANORAMA));
	}

	/** Drops the answers not yet given. */
	public void destroy() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	public interface PanoramaServiceCallback {

		void onGetPanorama(Panorama panorama, int result);
	}
}
