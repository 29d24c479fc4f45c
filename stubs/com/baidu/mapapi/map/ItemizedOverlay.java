/*
 * Stand-in for the Baidu map's marker layer (com.baidu.mapapi.map.ItemizedOverlay): markers drawn
 * with their bottom centre on their point (the item's own drawable, else the layer's default, else
 * a dot). A tap on a marker is handed to onTap with the item's index.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	/** Size in pixels of a marker whose drawable has none of its own. */
	static final int MARKER_SIZE = 24;

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<>();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		paint.setColor(Color.rgb(0xC0, 0x30, 0x30));
		paint.setStrokeWidth(4);
	}

	/** Called when the marker of the item at index is tapped; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	public ArrayList<Item> getAllItem() {
		return new ArrayList<>(items);
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLatitudeE6());
			max = Math.max(max, item.getPoint().getLatitudeE6());
		}
		return items.isEmpty() ? 0 : max - min;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLongitudeE6());
			max = Math.max(max, item.getPoint().getLongitudeE6());
		}
		return items.isEmpty() ? 0 : max - min;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : items) {
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			Rect bounds = bounds(mapView, item, marker);
			if (marker != null) {
				marker.setBounds(bounds);
				marker.draw(canvas);
			} else {
				canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), MARKER_SIZE / 2f, paint);
			}
		}
	}

	/** The index of the topmost item whose marker holds the pixel, or -1. */
	int indexAt(MapView mapView, float x, float y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			if (bounds(mapView, item, item.marker != null ? item.marker : defaultMarker).contains((int) x, (int) y)) {
				return i;
			}
		}
		return -1;
	}

	private static Rect bounds(MapView mapView, OverlayItem item, Drawable marker) {
		int width = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : MARKER_SIZE;
		int height = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : MARKER_SIZE;
		float[] at = mapView.toPixels(item.getPoint());
		int left = Math.round(at[0]) - width / 2;
		int bottom = Math.round(at[1]);
		return new Rect(left, bottom - height, left + width, bottom);
	}
}
