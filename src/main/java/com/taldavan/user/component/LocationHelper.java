/*
 * Keeps one Baidu location client for the app and caches the last known position in memory.
 * start() builds and starts the client and registers a LocationReceiver made with this helper. It
 * must run before locate() or getPosition(), because both use the client it creates. locate()
 * stores the caller's listener and force-refresh flag in package-private fields, then asks for a
 * fix. getPosition() returns the cached value at once, and asks for a new fix when there is none
 * or it is older than five minutes.
 */
package com.taldavan.user.component;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.taldavan.user.model.Position;

import newx.app.Config;

/**
 * 定位组件。
 * 
 * 在应用启动时调用start()，启动内部的定位功能。
 * 
 * 在需要获取位置的时候调用locate()方法，传入PositionListener即可异步获得Position。
 * 如果getPosition()返回null，说明当前没有可用位置，需要重新调用locate()方法。
 */
public class LocationHelper {
	private LocationClient locationClient;
	private Context appContext;

	/**
	 * 存储在内存里的上一次位置。
	 * */
	Position lastPosition;

	/**
	 * 当前的位置请求是否是强制刷新。
	 * */
	boolean forceRefresh;

	/**
	 * 当前的位置请求监听器。
	 * */
	PositionListener listener;

	/**
	 * 当位置过期的时候，应该重新定位。
	 * */
	private final int maxAgeMillis = 5 * 60 * 1000;

	/**
	 * 获取的坐标类型，使用百度经纬度坐标（bd09ll）。
	 * */
	private final String coordType = "bd09ll";

	private LocationReceiver locationListener;

	/**
	 * Package-private; reads the application context once, and instances are handed out through
	 * getInstance().
	 */
	LocationHelper() {
		appContext = Config.getAppContext();
	}

	public static LocationHelper getInstance() {
		return LocationManagerHolder.instance;
	}

	/**
	 * 请求定位一次。
	 * 
	 * @param forceRefresh
	 *            是否强制刷新。
	 * @param listener
	 *            定位监听器。
	 * */
	public void locate(boolean forceRefresh, PositionListener listener) {
		// Only one listener is held: a second locate() before a fix arrives replaces the first
		// caller's listener and flag.
		this.forceRefresh = forceRefresh;
		this.listener = listener;
		locationClient.requestLocation();
	}

	/**
	 * 启动定位服务
	 * */
	public void start() {
		locationClient = new LocationClient(appContext);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType(coordType);
		option.setPriority(2);
		option.disableCache(false);
		locationListener = new LocationReceiver(this);
		locationClient.registerLocationListener(locationListener);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * 取当前已经知道的位置，可能为空。 如果已知的位置过期了那么将会重新定位，调用者应该在位置可用的时候定时来获取位置。
	 * 
	 * @return 上一次的位置，可能为null。
	 * */
	public Position getPosition() {
		// 超过5分钟时间刷新位置。
		if (lastPosition == null
				|| System.currentTimeMillis() - lastPosition.time > maxAgeMillis) {
			// A caller still waiting on locate() keeps its listener and force-refresh flag.
			if (listener == null) {
				forceRefresh = false;
			}
			locationClient.requestLocation();
		}
		// The request above is not awaited, so a stale or null value is returned now. For example,
		// with time 1,000,000 and now 1,300,001, the age 300,001 exceeds 300,000 ms, so a refresh
		// is requested and the old position is still returned.
		return lastPosition;
	}
}
