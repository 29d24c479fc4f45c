/*
 * Receives a street panorama search result. It warns when the result code is not 0 and,
 * independently of that check, loads any returned panorama into the activity's view and shows its
 * street name.
 */
package com.taldavan.user.activity;

import android.widget.Toast;

import com.baidu.mapapi.panorama.Panorama;
import com.baidu.mapapi.panorama.PanoramaService.PanoramaServiceCallback;

class PanoramaCallback implements PanoramaServiceCallback {

	final PanoramaActivity activity;
	PanoramaCallback(PanoramaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetPanorama(Panorama panorama, int result) {
		if(result != 0){  
		    Toast.makeText(activity, "抱歉，未能检索到全景数据", Toast.LENGTH_LONG).show();
		}
        if(null != panorama) {//获取到全景数据，交由panoramaView加载并显示
            activity.panoramaView.setPanorama(panorama);
            activity.roadText.setText(panorama.getStreetName());
        }
	}
}
