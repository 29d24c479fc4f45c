/*
 * Settings screen where each tappable row goes through onClick to a helper that opens a dialog, a
 * time picker or another screen, or sends a request. The notification preferences (start and end
 * of the notice window, and the accept and sound switches) are read from a private
 * SharedPreferences file in initViews. Each one's change handling is done by a separate listener
 * class that is given this activity. onCreate must set prefs before initViews runs. The update
 * check sends its reply to responseListener (a SettingVersionCallback) and keeps the request id in
 * versionRequest.
 */
package com.taldavan.user.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.component.SwitchView;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.Version;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_picture_cache:
			confirmClearCache();
			break;
		case R.id.loc_house:
			// "2" and "1" are the location type flags passed to SettingFastLocationActivity, whose
			// own comment reads 2 as home and 1 as workplace.
			openLocationSetting("2");
			break;

		case R.id.loc_company:
			openLocationSetting("1");
			break;
		case R.id.from:
			showTimePicker(true);
			break;
		case R.id.to:
			showTimePicker(false);
			break;
		case R.id.do_check_update:
			checkUpdate();
			break;
		case R.id.to_about_us:
			startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
			break;
		case R.id.customer_service_hotline:
			showHotlineDialog();
			break;
		case R.id.logout_btn:
			logout();
			break;
		default:
			break;
		}
	}

	/**
	 * Opened in onCreate before initViews, which reads all four notification values from it, so it
	 * must be set before any view is bound.
	 */
	SharedPreferences prefs;

	private TextView logoutButton;

	private TextView fromView;

	private TextView toView;

	private SwitchView acceptSwitch;

	private SwitchView soundSwitch;

	String logoutRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		prefs = getSharedPreferences("weijiesp", Context.MODE_PRIVATE);

		initViews();
	}

	private void initViews() {
		findViewById(R.id.to_about_us).setOnClickListener(this);
		findViewById(R.id.do_check_update).setOnClickListener(this);
		findViewById(R.id.customer_service_hotline).setOnClickListener(this);
		findViewById(R.id.clear_picture_cache).setOnClickListener(this);

		logoutButton = (TextView) findViewById(R.id.logout_btn);
		logoutButton.setOnClickListener(this);

		findViewById(R.id.loc_house).setOnClickListener(this);
		findViewById(R.id.loc_company).setOnClickListener(this);

		((TextView) findViewById(R.id.version)).setText(Utils.getAppVersion(this));

		fromView = (TextView) findViewById(R.id.from);
		// The defaults 00:00 and 23:59 apply until a value is stored; showTimePicker parses these
		// same HH:mm strings back out of the labels.
		fromView.setText(prefs.getString("notice_from", "00:00"));
		fromView.setOnClickListener(this);

		toView = (TextView) findViewById(R.id.to);
		toView.setText(prefs.getString("notice_to", "23:59"));
		toView.setOnClickListener(this);

		acceptSwitch = (SwitchView) findViewById(R.id.notice_accept);
		// Both switches default to on when nothing is stored.
		acceptSwitch.setSwitchStatus(prefs.getBoolean("notice", true));
		acceptSwitch.setOnSwitchChangeListener(new SettingNoticeSwitchListener(this));

		soundSwitch = (SwitchView) findViewById(R.id.notice_sound);
		soundSwitch.setSwitchStatus(prefs.getBoolean("notice_sound", true));
		soundSwitch.setOnSwitchChangeListener(new SettingNoticeSoundSwitchListener(this));
	}

	/**
	 * 设置快速定位
	 */
	private void openLocationSetting(String type) {
		Intent intent;
		// With no logged-in user the login screen opens instead, and the type flag is not passed
		// on.
		if (UserSession.currentUser == null) {
			intent = new Intent(this, LoginActivity.class);
		} else {
			intent = new Intent(this, SettingFastLocationActivity.class);
			intent.putExtra("flag", type);
		}
		startActivity(intent);
	}

	/**
	 * 显示时间选择器
	 * 
	 * @param isFrom
	 */
	private void showTimePicker(boolean isFrom) {
		TextView textview = this.fromView;
		if (!isFrom)
			textview = this.toView;

		// The label must contain ':': for "07:30" the text before the colon gives hour 7 and the
		// text after it gives minute 30.
		String str = textview.getText().toString();
		int hour = CommonUtils.safeParseInt(str.substring(0, str.indexOf(":")));
		int min = CommonUtils.safeParseInt(str.substring(str.indexOf(":") + 1));

		// The final true selects 24-hour mode; the listener is handed the label and isFrom so it
		// knows which end of the window was picked.
		TimePickerDialog tpd = new TimePickerDialog(this, new SettingTimePickerListener(this, textview, isFrom), hour, min, true);
		tpd.show();
	}

	String versionRequest;

	/**
	 * Built during construction with this activity, so it exists before any click can reach
	 * checkUpdate.
	 */
	LoggedInElsewhereListener responseListener = new SettingVersionCallback(this);

	private void checkUpdate() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_public");
		params.put("vs_act", "checkversion");
		params.put("version", Utils.getAppVersion(this));
		// The current app version goes in the version parameter; the reply is parsed as Version
		// and delivered to responseListener.
		versionRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, Version.class, responseListener, false);
	}

	private void showHotlineDialog() {
		new ConfirmDialog(this).setTitleText("400-0000-000").setNegativeButton("取    消", null)
				.setPositiveButton("呼    叫", new SettingHotlineClickListener(this))
				.show();
	}

	private void confirmClearCache() {
		// The dialog is kept in a local because the confirm listener needs a reference to it.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText("确定清除缓存吗")
				.setNegativeButton("取    消", null)
				.setPositiveButton("确    定", new SettingClearCacheClickListener(this, dialog))
				.show();
	}

	private void logout() {
		new ConfirmDialog(this).setTitleText("您确定要退出登录？")
				.setNegativeButton("取    消", null)
				.setPositiveButton("确    定", new SettingLogoutClickListener(this)).show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume, so logging in or out on another screen shows or hides the
		// logout button when the user returns here.
		logoutButton.setVisibility(UserSession.currentUser == null ? View.GONE : View.VISIBLE);
	}
}
