/*
 * Stand-in for the Baidu panorama viewer (com.baidu.mapapi.panorama.PanoramaView): a plain View that
 * layouts inflate. It renders no imagery; a panorama set on it is kept.
 */
package com.baidu.mapapi.panorama;

import android.content.Context;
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

	public void setPanorama(Panorama panorama) {
		this.panorama = panorama;
		invalidate();
	}

	public void onResume() {
	}

	public void destroy() {
		listener = null;
		panorama = null;
	}
}
