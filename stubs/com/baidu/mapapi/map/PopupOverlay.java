/*
 * Stand-in for the Baidu map's popup (com.baidu.mapapi.map.PopupOverlay): one view or bitmap at a
 * time, placed on the MapView with its bottom centre the given pixels above a point. A tapped
 * bitmap popup calls the click listener with index 0; a view popup keeps its own click listener.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private View shown;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int offsetUp) {
		ImageView image = new ImageView(mapView.getContext());
		image.setImageBitmap(bitmap);
		if (listener != null) {
			image.setOnClickListener(v -> listener.onClickedPopup(0));
		}
		showPopup(image, point, offsetUp);
	}

	public void showPopup(View view, GeoPoint point, int offsetUp) {
		if (shown != view) {
			hidePop();
		}
		shown = view;
		mapView.showPopup(view, point, offsetUp);
	}

	public void hidePop() {
		if (shown != null) {
			mapView.hidePopup(shown);
			shown = null;
		}
	}
}
