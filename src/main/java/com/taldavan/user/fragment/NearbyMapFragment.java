/*
 * Shows points of interest of one type around the visible map area, plus popups with their
 * details. searchType indexes the parallel arrays typePrefixes, typeMethods and typeClasses, with
 * 0 goods, 1 task and 2 shop. onCreateView runs initViews and then initMap, which starts from the
 * saved or session position and schedules the first loadPois on InitialPoiThread. loadPois sends
 * the bounds computed by updateBounds, which MapMoveListener also reads to skip reloads; showPois
 * draws a list as text-label markers, and loadDetail fetches one item for the three popup methods,
 * which place their view at selectedItem.
 */
package com.taldavan.user.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.component.LocationHelper;
import com.taldavan.user.component.MapService;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.Poi;
import com.taldavan.user.model.PoiList;
import com.taldavan.user.model.Shop;
import com.taldavan.user.model.Task;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.MapSearchWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.HttpUtils;
import newx.util.UIUtils;

public class NearbyMapFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Indexes into typePrefixes, typeMethods and typeClasses; loadPois sends the index plus one as
	 * the type, so shops go out as 3.
	 */
	int goodsType = 0;
	int taskType = 1;
	int shopType = 2;
	
	MapView mapView;
	private MyLocationOverlay locationOverlay;
	private PoiOverlay poiOverlay;
	OverlayItem selectedItem;
	PopupOverlay popupOverlay;
	/**
	 * Mirrors the map zoom; initMap sets 15 and MapMoveListener updates it after each move.
	 */
	float zoomLevel;
	private SharedPreferences prefs;
	private final String[] typePrefixes = new String[] {"goods_", "task_", "shop_"};
	private final String[] typeMethods = new String[] {"getmapgoods", "getmaptask", "getmapshop"};
	private final Class<?>[] typeClasses = new Class<?>[] {Goods.class, Task.class, Shop.class};
	private Button locationButton, listButton;
	private MapListDialog listDialog;
	private TextView popupSmall, popupMedium, popupLarge;
	
	int selectedIndex;
	PositionListener callback;
	/**
	 * Visible-area edges in degrees: leftLat/leftLon is the north-west corner and
	 * rightLat/rightLon the south-east, filled by updateBounds.
	 */
	double leftLat, leftLon, rightLat, rightLon;
	private MapSearchWidget searchWidget;
	/**
	 * Last list passed to showPois; loadDetail indexes into it, so a detail index must refer to
	 * this list.
	 */
	List<Poi> poiList;
	int searchType = shopType;
	String keyword = "";
	String detailRequestTag, poiRequestTag;
	
	private LoggedInElsewhereListener requestCallback = new PoiRequestCallback(this);
	
	/**
	 * Does nothing when the dialog was never created or is not showing, e.g. when showLoading
	 * showed a toast instead for lack of a connection.
	 */
	final void dismissLoading() {
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.cancel();
		}
	}
	
	void moveTo(double latitude, double longitude, boolean drawMe) {
		
		// Converts degrees to the map's integer microdegrees, truncating: 31.5 becomes 31500000.
		GeoPoint point = new GeoPoint((int)(latitude * 1e6), (int)(longitude * 1e6));
		mapView.getController().animateTo(point);
		// With drawMe the point becomes the my-location marker and is not saved; otherwise it is
		// saved as strings under lat and lon, which initMap reads on the next start.
		if(drawMe) {
			LocationData locData = new LocationData();
			locData.latitude = latitude;
			locData.longitude = longitude;
			locationOverlay.setData(locData);
			mapView.refresh();	
		}else{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("lat", "" + latitude);
			editor.putString("lon", "" + longitude);
			editor.commit();
		}
	}
	
	void loadDetail(int index) {
		// A null list or an index past the end sends nothing; e.g. with 3 points, index 2 passes
		// (2 >= 2) and index 3 is dropped.
		if(poiList != null && poiList.size() - 1 >= index) {
			Poi poi = poiList.get(index);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("app", "api_user");
			// The endpoint and response class follow the current searchType, e.g. 2 gives
			// getmapshop parsed as Shop.
			params.put("vs_act", typeMethods[searchType]);
			params.put("id", poi.id);
			detailRequestTag = HttpRequest.getInstance().get(getActivity(), 
					ApiUrls.getIndexUrl(), params, typeClasses[searchType], 
					requestCallback, false);
		}
	}

	private void initMap(View root) {
		mapView = (MapView) root.findViewById(R.id.mapView);
		mapView.getController().setZoom(15.0f);
		zoomLevel = 15.0f;
		mapView.regMapViewListener(MapService.getInstance().getMapManager(), new MapMoveListener(this));
		locationOverlay = new MyLocationOverlay(mapView);
		mapView.getOverlays().add(locationOverlay);
		poiOverlay = new PoiOverlay(this, getResources().getDrawable(R.drawable.shop_default), mapView);
		mapView.getOverlays().add(poiOverlay);
		popupOverlay = new PopupOverlay(mapView, null);
		
		prefs = getActivity().getSharedPreferences("weijiesp", Context.MODE_PRIVATE);
		// Saved coordinates default to "0"; if either is 0 the session's coordinates are used
		// instead. Both branches pass drawMe false, so the chosen point is written back to the
		// preferences.
		double latitude = Double.parseDouble(prefs.getString("lat", "0"));
		double longitude = Double.parseDouble(prefs.getString("lon", "0"));
		if(latitude != 0 && longitude != 0) {
			moveTo(latitude, longitude, false);
		}else{
			moveTo(UserSession.latitude, UserSession.longitude, false);
		}
		
		// Defers the first loadPois by two seconds on a background thread.
		new InitialPoiThread(this).start();
	}
	
	void showGoodsPopup(Goods goods) {
		// Only retcode "0" shows a popup; the map is centred on selectedItem, which must be set
		// before this call.
		if("0".equals(goods.retcode)) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods, null);
			
			view.setBackgroundResource(R.drawable.bg_round_corner);
			CommonUtils.loadImage(goods.pic, (ImageView)view.findViewById(R.id.pic));
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setWidth(UIUtils.getScreenW(getActivity()) / 2);
			name.setText(goods.name);
			((TextView)view.findViewById(R.id.price)).setText("\uffe5" + goods.price);
			((TextView)view.findViewById(R.id.oriprice)).setText("\uffe5" + goods.oriprice);
			TextView content = (TextView) view.findViewById(R.id.content);
			content.setWidth(UIUtils.getScreenW(getActivity()) / 2);
			content.setText(goods.content);
			view.setOnClickListener(new OpenGoodsClickListener(this));
			mapView.getController().setCenter(selectedItem.getPoint());
			popupOverlay.showPopup(view, selectedItem.getPoint(), 32);
		}
	}
	
	void showShopPopup(Shop shop) {
		// Same pattern as the goods popup with the shop layout; the business and address texts are
		// capped at half the screen width.
		if("0".equals(shop.retcode)) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.shop_map_pop, null);
			
			view.setBackgroundResource(R.drawable.bg_round_corner);
			ImageView pic = (ImageView) view.findViewById(R.id.pic);
			CommonUtils.loadImage(shop.pic, pic);
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(shop.name);
			TextView business = (TextView) view.findViewById(R.id.business);
			business.setWidth(UIUtils.getScreenW(getActivity()) / 2);
			business.setText(shop.content);
			TextView address = (TextView) view.findViewById(R.id.address);
			address.setWidth(UIUtils.getScreenW(getActivity()) / 2);
			address.setText(shop.address);
			TextView tel = (TextView) view.findViewById(R.id.tel);
			tel.setText(shop.tel);
			
			view.setOnClickListener(new OpenShopClickListener(this));
			mapView.getController().setCenter(selectedItem.getPoint());
			popupOverlay.showPopup(view, selectedItem.getPoint(), 32);
		}
	}
	
	void showTaskPopup(Task task) {
		if("0".equals(task.retcode)) {
			// Both arrays are indexed by rewardtype minus one: e.g. rewardtype 3 picks index 2 for
			// both the label and the image.
			String[] rewardType = {"\u5fae\u5e01", "\u5fae\u8c46", "\u5143", ""};
			int[] images = new int[] {R.drawable.task_money, 0, R.drawable.task_money, R.drawable.task_money};
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_task, null);
			view.setBackgroundResource(R.drawable.bg_round_corner);
			ImageView image = (ImageView) view.findViewById(R.id.icon);
			image.setVisibility(View.VISIBLE);
			// rewardtype 0 or below maps to index 0 for both the image and the label.
			int rewardIndex = task.rewardtype - 1 >= 0?task.rewardtype - 1:0;
			image.setImageResource(images[rewardIndex]);
			View option = view.findViewById(R.id.option);
			option.setVisibility(View.GONE);
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setWidth(UIUtils.getScreenW(getActivity()) / 2);
			name.setText(task.name);
			TextView reward = (TextView) view.findViewById(R.id.reward);
			reward.setText(task.reward + rewardType[rewardIndex]);
			TextView time = (TextView) view.findViewById(R.id.time);
			time.setText("\u622a\u6b62\u5230" + CommonUtils.formatTimestamp(task.endtime, "yyyy.MM.dd"));
			TextView shop = (TextView) view.findViewById(R.id.shop);
			shop.setText(task.shop);
			
			// The click listener receives this task directly rather than looking it up again.
			view.setOnClickListener(new OpenTaskClickListener(this, task));
			mapView.getController().setCenter(selectedItem.getPoint());
			popupOverlay.showPopup(view, selectedItem.getPoint(), 32);
		}
	}
	
	void showPois(List<Poi> poiList) {
		// Replaces the stored list before drawing, so later loadDetail calls index the points now
		// on screen; a null list just clears all markers.
		this.poiList = poiList;
		if(popupOverlay != null) {
			popupOverlay.hidePop();
		}
		
		poiOverlay.removeAll();
		if(poiList != null) {
			for(Poi poi: poiList) {
				GeoPoint geoPoint = new GeoPoint((int)(poi.lat * 1e6), (int)(poi.lon * 1e6));
				OverlayItem item = new OverlayItem(geoPoint, "\u5546\u54c1", "");
				int resId = getResources().getIdentifier(
						typePrefixes[searchType] + poi.cateid, "drawable", getActivity().getPackageName());
				if(resId == 0) {
					resId = getResources().getIdentifier(
							typePrefixes[searchType] + "default", "drawable", getActivity().getPackageName());
				}
				
				// marker label size depends on the nickname length
				TextView view;
				// Up to 4 characters uses popupSmall, exactly 5 popupMedium, 6 or more popupLarge;
				// showPoint's empty nickname takes popupSmall.
				if(poi.nickname.length() <= 4){
					view = popupSmall;
				}else if(poi.nickname.length() == 5){
					view = popupMedium;
				}else{
					view = popupLarge;
				}
				
				// The template view is rendered through its drawing cache and copied into a
				// separate ARGB_8888 bitmap, so the marker keeps its image after the cache is
				// disabled and the same template is reused for the next point.
				view.setDrawingCacheEnabled(true);
				view.setText(poi.nickname);
				view.invalidate();
				Bitmap cache = view.getDrawingCache();
				Bitmap bitmap = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
				Drawable drawable = new BitmapDrawable(bitmap);
				item.setMarker(drawable);
				poiOverlay.addItem(item);
				view.setDrawingCacheEnabled(false);
			}
		}
		mapView.refresh();
	}
	
	/**
	 * Created lazily by showLoading and reused for every later call.
	 */
	private AlertDialog loadingDialog = null;
	
	private void initViews(View view) {
		// Label templates that showPois renders into marker bitmaps.
		popupSmall = (TextView) view.findViewById(R.id.pop4);
		popupMedium = (TextView) view.findViewById(R.id.pop5);
		popupLarge = (TextView) view.findViewById(R.id.pop6);
		locationButton = (Button) view.findViewById(R.id.location);
		locationButton.setOnClickListener(this);
		listButton = (Button) view.findViewById(R.id.list);
		listButton.setOnClickListener(this);
		// One dialog instance is reused; onClick replaces its arguments before each show.
		listDialog = new MapListDialog();
		searchWidget = (MapSearchWidget) view.findViewById(R.id.search);
		searchWidget.setOnSearchListener(new FilterChangeHandler(this));
	}
	
	void showLoading(boolean locating) {
		// locating selects one of two messages; when HttpUtils reports no connection a toast is
		// shown instead of the dialog.
		if(loadingDialog == null){
			loadingDialog = new AlertDialog.Builder(getActivity()).create();
		}
		loadingDialog.setMessage(locating?"\u5b9a\u4f4d\u4e2d...":"\u641c\u7d22\u4e2d...");
		if(HttpUtils.checkConnection(getActivity())){
			loadingDialog.show();
		}else{
			Toast.makeText(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01", Toast.LENGTH_LONG).show();
		}
	}
	
	private void locateMe(){
		// Shows the locating dialog before asking LocationHelper for a position, which is reported
		// to LocateCallback.
		showLoading(true);
		LocationHelper.getInstance().locate(true, new LocateCallback(this));
	}
	
	final void loadPois(){
		// Bounds are recomputed first so the request matches what is on screen now.
		updateBounds();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getmapdata");
		params.put("regionid", "" + UserSession.defaultRegion.region_id);
		params.put("leftlat", "" + leftLat);
		params.put("leftlon", "" + leftLon);
		params.put("rightlat", "" + rightLat);
		params.put("rightlon", "" + rightLon);
		// Type is sent 1-based: searchType 0, 1, 2 becomes 1, 2, 3.
		params.put("type", "" + (searchType + 1));
		params.put("keyword", keyword);
		poiRequestTag = HttpRequest.getInstance().get(getActivity(), 
				ApiUrls.getIndexUrl(), params, PoiList.class, requestCallback, true);
	}
	
	final void updateBounds(){
		// Example: centre latitude 31500000 with span 20000 gives leftLat 31.51 and rightLat
		// 31.49; integer halving drops an odd span's last microdegree. Any exception is thrown
		// before the first assignment, so the fields keep their previous values.
		try {
			int latitudeSpan = mapView.getLatitudeSpan();
			int longitudeSpan = mapView.getLongitudeSpan();
			GeoPoint center = mapView.getMapCenter();
			int latitude = center.getLatitudeE6();
			int longitude = center.getLongitudeE6();
			leftLat = (latitude + latitudeSpan / 2) / 1e6;
			leftLon = (longitude - longitudeSpan / 2) / 1e6;
			rightLat = (latitude - latitudeSpan / 2) / 1e6;
			rightLon = (longitude + longitudeSpan / 2) / 1e6;
		}catch(Exception e) {
			
		}
	}
	
	public void setCallback(PositionListener callback) {
		this.callback = callback;
	}
	
	public void showPoint(String id, double lat, double lon) {
		// Builds a one-point list with an empty nickname, centres on it and draws it through
		// showPois, so loadDetail(0) afterwards refers to this point.
		List<Poi> poiList = new ArrayList<Poi>();
		Poi poi = new Poi();
		poi.id = id;
		poi.lat = lat;
		poi.lon = lon;
		poi.nickname = "";
		poiList.add(poi);
		mapView.getController().setCenter(new GeoPoint((int)(lat * 1e6), (int)(lon * 1e6)));
		showPois(poiList);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.location:
			locateMe();
			break;
		case R.id.list:
			// The current bounds are handed to the list dialog as arguments under leftlat,
			// leftlon, rightlat and rightlon.
			updateBounds();
			Bundle args = new Bundle();
			args.putDouble("leftlat", leftLat);
			args.putDouble("leftlon", leftLon);
			args.putDouble("rightlat", rightLat);
			args.putDouble("rightlon", rightLon);
			listDialog.setArguments(args);
			listDialog.show(getFragmentManager(), "list");
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_main, container, false);
		initViews(root);
		initMap(root);
		return root;
	}
	
	@Override
	public void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		mapView.destroy();
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		// Map pause and resume are forwarded inside the fragment's own lifecycle calls.
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// A pending region is geocoded by its name and then cleared, so each region set in
		// UserSession triggers a single lookup; LocationReceiver handles the position.
		if (UserSession.locatedRegion != null) {
			String key = UserSession.locatedRegion.region_name;
			MapService.getInstance().geocode(key, "", new LocationReceiver(this));
			UserSession.locatedRegion = null;
		}
	}
	
}
