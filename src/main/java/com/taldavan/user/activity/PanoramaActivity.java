/*
 * Shows a street-level panorama from the Baidu map SDK for a point given by the int extras "lat"
 * and "lon". onCreate styles the road label and prepares a cancelable loading dialog, then
 * loadPanorama gets the PanoramaService, attaches a view listener and requests the panorama with a
 * callback object. Pause, resume and destroy are passed on to the panorama view, and the service
 * is destroyed together with it.
 */
package com.taldavan.user.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.panorama.PanoramaService;
import com.baidu.mapapi.panorama.PanoramaView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.R;

import newx.app.BaseActivity;

public class PanoramaActivity extends BaseActivity {
    PanoramaView panoramaView;
    TextView roadText;
    ProgressDialog loadingDialog;
    private PanoramaService panoramaService;
    private PanoramaService.PanoramaServiceCallback panoramaCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panorama);
        panoramaView = (PanoramaView) findViewById(R.id.panorama);
        roadText = (TextView) findViewById(R.id.road);
        roadText.setText("百度全景");
        roadText.setBackgroundColor(Color.argb(200, 5, 5, 5));
        roadText.setTextColor(Color.argb(255, 250, 250, 250));
        roadText.setTextSize(22);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("跳转中……");
        loadingDialog.setCancelable(true);
        loadPanorama();
    }

    @Override
    protected void onDestroy() {
        // panoramaService is assigned in loadPanorama, which onCreate calls, so it is set by the
        // time the activity is destroyed.
        panoramaView.destroy();
        panoramaService.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The view is paused before super.onPause and resumed after super.onResume, mirroring each
        // other.
        panoramaView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        panoramaView.onResume();
    }

    private void loadPanorama() {
        panoramaService = PanoramaService.getInstance(getApplicationContext());
        panoramaCallback = new PanoramaCallback(this);
        PanoramaViewListenerAdapter listener = new PanoramaViewListenerAdapter(this);
        panoramaView.setPanoramaViewListener(listener);
        // Missing extras default to 0, so a launch without coordinates requests the point (0, 0).
        // The ints go to GeoPoint unchanged.
        int lat = getIntent().getIntExtra("lat", 0);
        int lon = getIntent().getIntExtra("lon", 0);
        GeoPoint gp = new GeoPoint(lat, lon);
        panoramaService.requestPanoramaByGeoPoint(gp, panoramaCallback);
    }
}
