/*
 * Reacts to the panorama view only around moves between panoramas: it shows the activity's loading
 * dialog before a move and dismisses it afterwards, and leaves every other view event unhandled.
 */
package com.taldavan.user.activity;

import com.baidu.mapapi.panorama.PanoramaLink;
import com.baidu.mapapi.panorama.PanoramaViewCamera;
import com.baidu.mapapi.panorama.PanoramaViewListener;

class PanoramaViewListenerAdapter implements PanoramaViewListener {

	final PanoramaActivity activity;
	
	PanoramaViewListenerAdapter(PanoramaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPanoramaCameraChange(PanoramaViewCamera camera) {
		
	}

	@Override
	public void onClickPanoramaLink(PanoramaLink link) {
		
	}

	@Override
	public void onPanoramaAnimationStart() {
		
	}

	@Override
	public void onPanoramaAnimationEnd() {

	}

	@Override
	public void onPanoramaMoveStart() {
		
	}

	@Override
	public void onPanoramaMoveFinish() {
		
	}

	@Override
	public void afterMovetoPanorama(String panoid) {
		// Pairs with beforeMoveToPanorama, so the dialog shown for a move is dismissed once that
		// move completes.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void beforeMoveToPanorama(String panoid) {
		activity.loadingDialog.show();
	}
}
