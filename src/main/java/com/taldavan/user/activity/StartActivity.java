/*
 * Launch screen that chooses between the guide pager and the splash path. onCreate opens private
 * preferences and checks the guide flag. If the flag is set, it shows the fragment_guide layout
 * and starts a SplashThread. Otherwise it shows the guide layout and sets up a ViewPager with a
 * GuidePagerAdapter. Both paths run initApp first, and both end by asking MobclickAgent to update
 * its online config.
 */
package com.taldavan.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.taldavan.user.R;
import com.taldavan.user.service.TimeTickReceiver;
import com.taldavan.user.util.CommonUtils;

import newx.app.Config;
import newx.util.Utils;

/**
 * 启动页
 */
public class StartActivity extends FragmentActivity {

	private ViewPager guidePager;
	private final int pageCount = 3;
	private final String guideKey = "guide";

	Resources resources;
	String packageName;
	SharedPreferences prefs;

	// 引导页
	private void initGuide() {
		guidePager = (ViewPager) findViewById(R.id.viewPager);
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
		guidePager.setAdapter(pagerAdapter);
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	private void initApp() {
		resources = getResources();
		packageName = getPackageName();
		// The IpLoadTask runs only when Config.entry is non-empty.
		if (!Utils.isEmpty(Config.entry)) {
			IpLoadTask loadTask = new IpLoadTask(this);
			loadTask.execute();
		}
		// 开启消息提醒
		if (prefs.getBoolean("notice", true)) {
			startService(CommonUtils.getNotificationServiceIntent());
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			TimeTickReceiver receiver = new TimeTickReceiver();
			// It is registered on the application context rather than the activity, so the
			// receiver is not bound to this screen's lifetime.
			this.getApplicationContext().registerReceiver(receiver, filter);
		}
	}

	// 欢迎页
	final void startLaunchThread() {
		SplashThread thread = new SplashThread(this);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before initApp, because initApp reads the notice flag from it.
		prefs = getSharedPreferences("weijiesp", Activity.MODE_PRIVATE);
		if (prefs.getBoolean(guideKey, false)) {
			setContentView(R.layout.fragment_guide);
			initApp();
			startLaunchThread();
		} else {
			setContentView(R.layout.guide);
			initApp();
			initGuide();
		}
		MobclickAgent.updateOnlineConfig(this);
	}

}
