/*
 * Draws a finished route search on the route screen's map and sets up step navigation. Each result
 * type records a plan type (driving 0, transit 1, walking 2) and builds its overlay from the first
 * plan. It then replaces every overlay on the map with that one, zooms to its span and moves to
 * the start point. Driving and walking also store the route and start the step index at -1, while
 * transit keeps only its overlay and starts at 0. All three show both step buttons at the end.
 */
package com.taldavan.user.activity;

import android.view.View;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.taldavan.user.component.RouteResultCallback;

import newx.util.Utils;

class RoutePlanSearchListener implements RouteResultCallback {

	final RoutePlanActivity activity;

	RoutePlanSearchListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRouteSearchDone() {
		// Shows a no-result toast and leaves the map and step fields untouched.
		Utils.showToast(activity, "抱歉，未找到结果");
	}

	@Override
	public void onDrivingRouteResult(MKDrivingRouteResult result, int type) {
		activity.planType = 0;
		activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
		// 此处仅展示一个方案作为示例
		activity.routeOverlay.setData(result.getPlan(0).getRoute(0));
		// Clearing first keeps only this route on the map, so a previous search's overlay does not
		// linger.
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(activity.routeOverlay);
		// The map is redrawn with the new overlay before the zoom and move are applied.
		activity.mapView.refresh();

		// 使地图缩放至覆盖起点和终点
		activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(),
				activity.routeOverlay.getLonSpanE6());
		// 移动到导航起点
		activity.mapView.getController().animateTo(result.getStart().pt);
		// The route kept for stepping is the same first route of the first plan that was drawn
		// above.
		activity.route = result.getPlan(0).getRoute(0);
		// The step index starts at -1 for driving and walking, but at 0 for transit.
		activity.stepIndex = -1;
		activity.prevButton.setVisibility(View.VISIBLE);
		activity.nextButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTransitRouteResult(MKTransitRouteResult result, int type) {
		// Transit keeps its whole first plan in transitOverlay and never sets route, so route may
		// still hold a previous driving or walking result.
		activity.planType = 1;
		activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
		// 此处仅展示一个方案作为示例
		activity.transitOverlay.setData(result.getPlan(0));
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(activity.transitOverlay);
		activity.mapView.refresh();

		// 使地图缩放至覆盖起点和终点
		activity.mapView.getController().zoomToSpan(activity.transitOverlay.getLatSpanE6(),
				activity.transitOverlay.getLonSpanE6());
		// 移动到导航起点
		activity.mapView.getController().animateTo(result.getStart().pt);
		// Transit starts its step index at 0 rather than the -1 used by the other two types.
		activity.stepIndex = 0;
		activity.prevButton.setVisibility(View.VISIBLE);
		activity.nextButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onWalkingRouteResult(MKWalkingRouteResult result, int type) {
		// planType 2 marks walking. Otherwise this mirrors the driving handler step for step.
		activity.planType = 2;
		activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
		// 此处仅展示一个方案作为示例
		activity.routeOverlay.setData(result.getPlan(0).getRoute(0));
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(activity.routeOverlay);
		activity.mapView.refresh();

		// 使地图缩放至覆盖起点和终点
		activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(),
				activity.routeOverlay.getLonSpanE6());
		// 移动到导航起点
		activity.mapView.getController().animateTo(result.getStart().pt);
		activity.route = result.getPlan(0).getRoute(0);
		activity.stepIndex = -1;
		activity.prevButton.setVisibility(View.VISIBLE);
		activity.nextButton.setVisibility(View.VISIBLE);
	}
}
