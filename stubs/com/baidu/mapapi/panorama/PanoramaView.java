/*
 * Stand-in for the Baidu panorama viewer (com.baidu.mapapi.panorama.PanoramaView): a plain View that
 * layouts inflate. It renders no imagery; a panorama set on it is kept, and the listener is told
 * before the move to it and, once the main thread runs again, after it, as a viewer that loads one.
 */
package com.baidu.mapapi.panorama;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaView extends View {

	private PanoramaViewListener listener;
	private Panorama panorama;

	public PanoramaView(Context context) {
		super(context);
	}

	public PanoramaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanoramaViewListener(PanoramaViewListener listener) {
		this.listener = listener;
	}

	public void setPanorama(final Panorama panorama) {
		if (listener != null) {
			listener.beforeMoveToPanorama(panorama.id);
		}
		this.panorama = panorama;
		invalidate();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.afterMovetoPanorama(panorama.id);
			}
		});
	}

	/**
	 * This does nothing in this stub; the SDK's viewer pauses its rendering here.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		listener = null;
		panorama = null;
	}
}
