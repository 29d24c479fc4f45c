/*
 * Shows a route on a map to a destination given by the "lat", "lon" and "name" extras, in walk,
 * transit or drive mode. onCreate starts a walking search. setRouteMode clears the current route
 * and overlays and searches again when another mode is picked, with results delivered to a
 * RoutePlanSearchListener that holds this activity. nodeClick steps through the route with the
 * prev and next buttons, moving the map and a popup: it uses route steps for planType 0 and 2, and
 * transit overlay items for planType 1. The activity's lifecycle callbacks are forwarded to the
 * MapView.
 */
package com.taldavan.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.taldavan.user.R;
import com.taldavan.user.component.MapService;
import com.taldavan.user.component.RouteResultCallback;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.widget.HeaderWidget;

import newx.app.BaseActivity;

public class RoutePlanActivity extends BaseActivity {

	/**
	 * Indexed by mode (0 walk, 1 transit, 2 drive), matching the icon arrays in setRouteMode.
	 */
	TextView[] modeViews = new TextView[3];
	Button prevButton = null, nextButton = null;
	/**
	 * Step currently shown by nodeClick. The starting value -2 fails the stepIndex < -1 check, so
	 * nodeClick returns at once until something changes it.
	 */
	int stepIndex = -2;

	MKRoute route = null;
	TransitOverlay transitOverlay = null;
	RouteOverlay routeOverlay = null;
	boolean routeReady = false;
	private double lon, lat;
	RouteResultCallback routeCallback;
	/**
	 * -1 matches neither branch in nodeClick, so the buttons do nothing until planType is set.
	 */
	int planType = -1;

	PopupOverlay popupOverlay = null;
	private TextView popupText = null;
	private View popupView = null;

	MapView mapView = null;

	public void initPopup() {
		RoutePopupClickListener popListener = new RoutePopupClickListener(this);
		popupOverlay = new PopupOverlay(mapView, popListener);
	}

	/**
	 * Set to 0 in onCreate to match the initial walking search, so picking walk first does not
	 * search again.
	 */
	private int routeMode;

	void setRouteMode(final int mode) {
		// Picking the mode that is already active does nothing.
		if (routeMode != mode) {
			routeMode = mode;
			// Old results are dropped and the step buttons hidden. While route and transitOverlay
			// are null, nodeClick returns early.
			route = null;
			routeOverlay = null;
			transitOverlay = null;
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			MapService.getInstance().searchRoute(lat, lon, mode, routeCallback);
			int[] grayIcons = new int[] { R.drawable.icon_hui_ren,
					R.drawable.icon_hui_bus, R.drawable.icon_hui_car };
			int[] redIcons = new int[] { R.drawable.icon_red_ren,
					R.drawable.icon_red_bus, R.drawable.icon_red_car };
			// Highlights the chosen mode with red text and icon and greys the other two. mode must
			// be 0 to 2, or the icon arrays are overrun.
			for (int i = 0; i < 3; i += 1) {
				modeViews[i].setTextColor(Color
						.parseColor(i == mode ? "#a73d3d" : "#777777"));
				modeViews[i].setCompoundDrawablesWithIntrinsicBounds(
						i == mode ? redIcons[i] : grayIcons[i], 0, 0, 0);

			}
		}
	}

	public void nodeClick(View v) {
		// A fresh popup view is inflated on every click, even when no step changes.
		popupView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupText = (TextView) popupView.findViewById(R.id.textcache);
		if (planType == 0 || planType == 2) {
			// stepIndex must lie in -1..numSteps-1. From -1, next moves to step 0; prev needs
			// stepIndex above 0. With 4 steps at index 3, next does nothing because 3 < 3 is
			// false.
			if (stepIndex < -1 || route == null
					|| stepIndex >= route.getNumSteps()) {
				return;
			}
			if (prevButton.equals(v) && stepIndex > 0) {
				stepIndex--;
				mapView.getController().animateTo(
						route.getStep(stepIndex).getPoint());
				popupText.setBackgroundResource(R.drawable.popup);
				popupText.setText(route.getStep(stepIndex).getContent());
				// The popup bitmap is drawn from popupText and placed at the step's point. The
				// value 5 is passed through to showPopup.
				popupOverlay.showPopup(CommonUtils.viewToBitmap(popupText),
						route.getStep(stepIndex).getPoint(), 5);
			}
			if (nextButton.equals(v) && stepIndex < route.getNumSteps() - 1) {
				stepIndex++;
				mapView.getController().animateTo(
						route.getStep(stepIndex).getPoint());
				popupText.setBackgroundResource(R.drawable.popup);
				popupText.setText(route.getStep(stepIndex).getContent());
				popupOverlay.showPopup(CommonUtils.viewToBitmap(popupText),
						route.getStep(stepIndex).getPoint(), 5);
			}
		}
		if (planType == 1) {
			if (stepIndex < -1
					|| transitOverlay == null
					|| stepIndex >= transitOverlay.getAllItem()
							.size()) {
				return;
			}
			// Transit stepping uses a narrower range: prev never goes below item 1, and next never
			// goes past size-2. With 5 items, next at index 3 does nothing, since 3 < 3 is false.
			if (prevButton.equals(v) && stepIndex > 1) {
				stepIndex--;
				mapView.getController().animateTo(
						transitOverlay.getItem(stepIndex)
								.getPoint());
				popupText.setBackgroundResource(R.drawable.popup);
				popupText.setText(transitOverlay.getItem(stepIndex)
						.getTitle());
				popupOverlay
						.showPopup(
								CommonUtils.viewToBitmap(popupText),
								transitOverlay.getItem(stepIndex)
										.getPoint(),
								5);
			}
			if (nextButton.equals(v)
					&& stepIndex < transitOverlay.getAllItem()
							.size() - 2) {
				stepIndex++;
				mapView.getController().animateTo(
						transitOverlay.getItem(stepIndex)
								.getPoint());
				popupText.setBackgroundResource(R.drawable.popup);
				popupText.setText(transitOverlay.getItem(stepIndex)
						.getTitle());
				popupOverlay
						.showPopup(
								CommonUtils.viewToBitmap(popupText),
								transitOverlay.getItem(stepIndex)
										.getPoint(),
								5);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplan);
		lon = getIntent().getDoubleExtra("lon", 0);
		lat = getIntent().getDoubleExtra("lat", 0);
		HeaderWidget header = (HeaderWidget) findViewById(R.id.header);
		header.setTitle(getIntent().getStringExtra("name"));

		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(false);
		mapView.getController().setZoom(12);
		mapView.getController().enableClick(true);

		// Views are stored by mode index, not in layout order.
		modeViews[2] = (TextView) findViewById(R.id.drive);
		modeViews[1] = (TextView) findViewById(R.id.transit);
		modeViews[0] = (TextView) findViewById(R.id.walk);
		prevButton = (Button) findViewById(R.id.pre);
		nextButton = (Button) findViewById(R.id.next);
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);

		RouteModeClickListener listener = new RouteModeClickListener(this);
		RouteNodeClickListener nodeListener = new RouteNodeClickListener(
				this);
		routeMode = 0;
		findViewById(R.id.walkLayout).setOnClickListener(listener);
		findViewById(R.id.transitLayout).setOnClickListener(listener);
		findViewById(R.id.driveLayout).setOnClickListener(listener);
		prevButton.setOnClickListener(nodeListener);
		nextButton.setOnClickListener(nodeListener);
		initPopup();
		mapView.regMapTouchListner(new RoutePlanMapTouchListener(this));
		routeCallback = new RoutePlanSearchListener(this);
		// The initial search uses mode 0, walking, in step with routeMode.
		MapService.getInstance().searchRoute(lat, lon, 0, routeCallback);
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before the superclass teardown. onPause and onResume likewise call
		// the map first, while the save and restore calls run super first.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
