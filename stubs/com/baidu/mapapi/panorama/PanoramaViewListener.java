/*
 * Stand-in for the Baidu panorama viewer's listener (com.baidu.mapapi.panorama.PanoramaViewListener):
 * the callbacks the app implements. The stand-in viewer calls only the two around a move to a panorama.
 */
package com.baidu.mapapi.panorama;

public interface PanoramaViewListener {

	void onPanoramaCameraChange(PanoramaViewCamera camera);

	void onClickPanoramaLink(PanoramaLink link);

	void onPanoramaAnimationStart();

	void onPanoramaAnimationEnd();

	void onPanoramaMoveStart();

	void onPanoramaMoveFinish();

	void beforeMoveToPanorama(String panoramaId);

	/** (The SDK's own spelling.) */
	void afterMovetoPanorama(String panoramaId);
}
