/*
 * Handles two results for the saved-location screen, told apart by tag: saving the map center and
 * loading a saved position. A save with retcode "0" copies the map center into the session user's
 * home or company coordinates and shows a prompt. A load with retcode "0" fills the area and
 * address fields and recenters the map when coordinates are present.
 */
package com.taldavan.user.activity;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.LocPosition;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.dialog.PromptDialog;

import newx.component.net.Result;
import newx.util.Utils;

class SettingFastLocationRequestCallback extends LoggedInElsewhereListener {
	
	final SettingFastLocationActivity activity;
	
	SettingFastLocationRequestCallback(SettingFastLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);

		if (result.tag.equals(activity.submitRequest)) {
			SimpleModel model = (SimpleModel) result.data;
			if ("0".equals(model.retcode)) {
				// locationType "2" updates the home coordinates and "1" the company ones; any
				// other value still shows the prompt but changes nothing in the session.
				if ("2".equals(activity.locationType)) {
					// Dividing microdegrees by 1e6 gives degrees: 31200000 becomes 31.2.
					UserSession.currentUser.homelat = activity.mapCenter.getLatitudeE6() / 1e6;
					UserSession.currentUser.homelon = activity.mapCenter.getLongitudeE6() / 1e6;
				} else if ("1".equals(activity.locationType)) {
					UserSession.currentUser.companylat = activity.mapCenter.getLatitudeE6() / 1e6;
					UserSession.currentUser.companylon = activity.mapCenter.getLongitudeE6() / 1e6;
				}
				
				new PromptDialog(activity).showPrompt(0, "保存成功！");
			}
		} else if (result.tag.equals(activity.positionRequest)) {
			LocPosition savedPosition = (LocPosition) result.data;
			if ("0".equals(savedPosition.retcode)) {
				activity.areaText.setText(savedPosition.region);
				activity.addressEdit.setText(savedPosition.address);
				
				// Both coordinates need a nonzero whole-number part, so a stored 0.0 leaves the
				// map where it is; 0.5 is also skipped, because the cast truncates it to 0.
				if ((int) savedPosition.lat != 0 && (int) savedPosition.lon != 0
						&& !Utils.isEmpty(String.valueOf(savedPosition.lat)) && !Utils.isEmpty(String.valueOf(savedPosition.lon))) {
					activity.mapView.getController().setCenter(new GeoPoint((int) (savedPosition.lat * 1e6), (int) (savedPosition.lon * 1e6)));
				}
			}
		}
	}
	
}
