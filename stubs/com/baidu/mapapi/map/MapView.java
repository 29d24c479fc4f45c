/*
 * Stand-in for the Baidu map view (com.baidu.mapapi.map.MapView). It renders no tiles: it keeps a
 * centre, a zoom level (3 to 19; at level z the world is 256 * 2^z pixels wide) and the visible
 * spans that follow from them and its size, draws its overlays on a plain background and places
 * popups above their points. Dragging pans, pinching, double taps and the zoom buttons zoom; after
 * each such move it calls the view listener's onMapMoveFinish. A tap goes to the marker under it
 * (ItemizedOverlay.onTap) or else to the touch listener's onMapClick. Moves made in code
 * (MapController) are not the user's: they don't call onMapMoveFinish, and animateTo calls
 * onMapAnimationFinish. The getters for centre and spans may be read from any thread.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {

	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 19;

	private volatile int centerLatitudeE6;
	private volatile int centerLongitudeE6;
	private volatile float zoom = 12;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<>();
	/** Each popup shown, with its point and its offset upwards in pixels. */
	private final Map<View, Object[]> popups = new HashMap<>();
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaleGestures;
	private final ZoomControls zoomControls;
	private MKMapViewListener viewListener;
	private MKMapTouchListener touchListener;
	boolean clickEnabled = true;
	private boolean moving;
	private boolean loaded;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
		gestures = new GestureDetector(context, new Gestures());
		scaleGestures = new ScaleGestureDetector(context, new ScaleGestures());
		zoomControls = new ZoomControls(context);
		zoomControls.setOnZoomInClickListener(v -> zoomBy(1));
		zoomControls.setOnZoomOutClickListener(v -> zoomBy(-1));
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END));
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls.setVisibility(on ? VISIBLE : GONE);
	}

	/** (The SDK's own spelling.) */
	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	public float getZoomLevel() {
		return zoom;
	}

	public GeoPoint getMapCenter() {
		return new GeoPoint(centerLatitudeE6, centerLongitudeE6);
	}

	public int getLatitudeSpan() {
		return (int) Math.round(height() * latitudeDegreesPerPixel() * 1e6);
	}

	public int getLongitudeSpan() {
		return (int) Math.round(width() * longitudeDegreesPerPixel() * 1e6);
	}

	public void destroy() {
		overlays.clear();
		for (View popup : new ArrayList<>(popups.keySet())) {
			hidePopup(popup);
		}
	}

	/**
	 * Empty in this stub, as there is no map rendering to pause; the SDK's MapView pauses its map
	 * engine here, so the Activity's onPause must still call it.
	 */
	public void onPause() {
	}

	/**
	 * Empty in this stub, as there is no map rendering to resume; the SDK's MapView resumes its
	 * map engine here, so the Activity's onResume must still call it.
	 */
	public void onResume() {
	}

	public void onSaveInstanceState(Bundle state) {
		state.putIntArray("mapview.center", new int[] { centerLatitudeE6, centerLongitudeE6 });
		state.putFloat("mapview.zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		int[] center = state == null ? null : state.getIntArray("mapview.center");
		if (center != null) {
			setCenter(new GeoPoint(center[0], center[1]));
			setZoom(state.getFloat("mapview.zoom", zoom));
		}
	}

	void setCenter(GeoPoint point) {
		centerLatitudeE6 = point.getLatitudeE6();
		centerLongitudeE6 = point.getLongitudeE6();
		refresh();
	}

	float setZoom(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		refresh();
		return zoom;
	}

	void animationFinished() {
		post(() -> {
			if (viewListener != null) {
				viewListener.onMapAnimationFinish();
			}
		});
	}

	private void moveFinished() {
		if (viewListener != null) {
			viewListener.onMapMoveFinish();
		}
	}

	private void zoomBy(float levels) {
		setZoom(zoom + levels);
		moveFinished();
	}

	private int width() {
		int width = getWidth();
		return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
	}

	private int height() {
		int height = getHeight();
		return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
	}

	private double longitudeDegreesPerPixel() {
		return 360 / (256 * Math.pow(2, zoom));
	}

	private double latitudeDegreesPerPixel() {
		return longitudeDegreesPerPixel() * Math.cos(Math.toRadians(centerLatitudeE6 / 1e6));
	}

	/** Where the point is on the view, in pixels: {x, y}. */
	float[] toPixels(GeoPoint point) {
		return new float[] {
				(float) (width() / 2.0 + (point.getLongitudeE6() - centerLongitudeE6) / 1e6 / longitudeDegreesPerPixel()),
				(float) (height() / 2.0 - (point.getLatitudeE6() - centerLatitudeE6) / 1e6 / latitudeDegreesPerPixel()) };
	}

	GeoPoint fromPixels(float x, float y) {
		return new GeoPoint(
				centerLatitudeE6 - (int) Math.round((y - height() / 2.0) * latitudeDegreesPerPixel() * 1e6),
				centerLongitudeE6 + (int) Math.round((x - width() / 2.0) * longitudeDegreesPerPixel() * 1e6));
	}

	void showPopup(View popup, GeoPoint point, int offsetUp) {
		if (popup.getParent() != this) {
			addView(popup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		popups.put(popup, new Object[] { point, offsetUp });
		requestLayout();
	}

	void hidePopup(View popup) {
		if (popups.remove(popup) != null) {
			removeView(popup);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!loaded && w > 0 && h > 0) {
			loaded = true;
			post(() -> {
				if (viewListener != null) {
					viewListener.onMapLoadFinish();
				}
			});
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (Map.Entry<View, Object[]> popup : popups.entrySet()) {
			View view = popup.getKey();
			float[] at = toPixels((GeoPoint) popup.getValue()[0]);
			int x = (int) at[0] - view.getMeasuredWidth() / 2;
			int y = (int) at[1] - (Integer) popup.getValue()[1] - view.getMeasuredHeight();
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleGestures.onTouchEvent(event);
		gestures.onTouchEvent(event);
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving) {
			moving = false;
			moveFinished();
		}
		return true;
	}

	private class Gestures extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			centerLatitudeE6 -= (int) Math.round(distanceY * latitudeDegreesPerPixel() * 1e6);
			centerLongitudeE6 += (int) Math.round(distanceX * longitudeDegreesPerPixel() * 1e6);
			moving = true;
			refresh();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (!clickEnabled) {
				return false;
			}
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i) instanceof ItemizedOverlay) {
					ItemizedOverlay<?> markers = (ItemizedOverlay<?>) overlays.get(i);
					int index = markers.indexAt(MapView.this, e.getX(), e.getY());
					if (index >= 0 && markers.onTap(index)) {
						return true;
					}
				}
			}
			if (touchListener != null) {
				touchListener.onMapClick(fromPixels(e.getX(), e.getY()));
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (touchListener != null) {
				touchListener.onMapDoubleClick(fromPixels(e.getX(), e.getY()));
			}
			zoomBy(1);
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (touchListener != null) {
				touchListener.onMapLongClick(fromPixels(e.getX(), e.getY()));
			}
		}
	}

	private class ScaleGestures extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			setZoom(zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
			moving = true;
			return true;
		}
	}
}
