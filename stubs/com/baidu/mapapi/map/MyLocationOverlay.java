/*
 * Stand-in for the Baidu map's own-position layer (com.baidu.mapapi.map.MyLocationOverlay): a blue
 * dot at the position last set.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
		paint.setColor(Color.rgb(0x30, 0x60, 0xD0));
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data != null) {
			float[] at = mapView.toPixels(new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
			canvas.drawCircle(at[0], at[1], ItemizedOverlay.MARKER_SIZE / 2f, paint);
		}
	}
}
