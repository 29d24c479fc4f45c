/*
 * Lets a logged-in user save a home or workplace location. The "flag" extra ("2" home, "1"
 * workplace) sets the title and is sent as type with both the fetch and the save. onCreate binds
 * the views, centres the map and then fetches the stored position. Both replies go to
 * responseListener, and their request ids are kept in positionRequest and submitRequest. The saved
 * coordinates are the map's current centre, sent with the chosen region and the typed address.
 * lookupRegion hands a region and address to MapService for geocoding.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.component.MapService;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.dialog.RegionDialog;
import com.taldavan.user.model.LocPosition;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class SettingFastLocationActivity extends BaseActivity implements
		View.OnClickListener {

	MapView mapView;

	String positionRequest;

	String submitRequest;

	GeoPoint mapCenter;

	TextView areaText;
	
	String locationType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_fast_location);

		locationType = getIntent().getStringExtra("flag");
		
		initViews();
		initMap();
		fetchPosition();
	}

	private void fetchPosition() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getposition");
		// UserSession.currentUser is used without a null check, so this screen needs a logged-in
		// user; SettingActivity opens it only when one exists.
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("type",locationType); //家或单位 2:家,1:单位
		positionRequest = HttpRequest.getInstance().get(this,
				ApiUrls.getIndexUrl(), params, LocPosition.class,
				responseListener, false);
	}

	/**
	 * The geocode result goes to a SettingFastLocationPositionListener bound to this activity.
	 */
	final void lookupRegion(String region, String address) {
		MapService.getInstance().geocode(region, address,
				new SettingFastLocationPositionListener(this));
	}

	/**
	 * Field initializers run at construction, so this listener exists before onCreate calls
	 * fetchPosition, even though it is declared later.
	 */
	private LoggedInElsewhereListener responseListener = new SettingFastLocationRequestCallback(
			this);

	private TextView titleText;

	private Button okButton;

	private RegionDialog areaDialog;

	EditText addressEdit;

	private void initViews() {
		areaText = (TextView) findViewById(R.id.loction_area);
		areaText.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.loc_title);
		// Any other flag, including a missing one, leaves the title as the layout defines it.
		if("2".equals(locationType)){
			titleText.setText("家");
		}else if("1".equals(locationType)){
			titleText.setText("单位");
		}

		addressEdit = (EditText) findViewById(R.id.detail_address);
		ImageView clearIcon = (ImageView) findViewById(R.id.delete_icon);
		CommonUtils.bindClearButton(addressEdit, clearIcon);

		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(this);
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		// The centre is given in millionths of a degree (E6), the same form submitPosition later
		// divides by 1e6; the zoom is 15.
		mapView.getController().setCenter(new GeoPoint(39915000, 116404000));
		mapView.getController().setZoom(15.0F);
	}

	private void submitPosition() {
		String region = areaText.getText().toString();
		String address = addressEdit.getText().toString();
		// The region is checked before the address, so only one prompt shows at a time and nothing
		// is sent.
		if (Utils.isEmpty(region)) {
			new PromptDialog(this).showPrompt(0, "请选择所在区域！");
			return;
		} else if (Utils.isEmpty(address)) {
			new PromptDialog(this).showPrompt(0, "请填写详细地址！");
			return;
		}

		// 坐标
		mapCenter = mapView.getMapCenter();
		// E6 integers become degrees: a latitude of 39915000 gives 39.915.
		double lat = mapCenter.getLatitudeE6() / 1e6;
		double lon = mapCenter.getLongitudeE6() / 1e6;
		Log.i("mlat===", lat + "");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "setposition");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("lat", String.valueOf(lat));
		params.put("lon", String.valueOf(lon));
		params.put("region", region);
		params.put("address", address);
		params.put("type", locationType);
		submitRequest = HttpRequest.getInstance().get(this,
				ApiUrls.getIndexUrl(), params, SimpleModel.class,
				responseListener, false);
	}

	/**
	 * 区选择
	 */
	private void showAreaPicker() {
		SettingFastLocationRegionListener listener = new SettingFastLocationRegionListener(this);
		// A new dialog is created on every tap; the field only holds the most recent one.
		areaDialog = new RegionDialog(this, listener);
		areaDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loction_area:
			showAreaPicker();
			break;
		case R.id.ok:
			submitPosition();
			break;
		default:
			break;
		}
	}
}
