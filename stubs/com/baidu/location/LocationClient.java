/*
 * Stand-in for the Baidu location client (com.baidu.location.LocationClient). start(), which locates
 * once as the SDK's does, and each requestLocation after it answer the registered listeners on the
 * main thread with the newest fix that Android's LocationManager holds (getLastKnownLocation of its
 * providers; GPS only when the option opens it). With no such fix it takes the system property
 * "baidu.location" ("lat,lon" in degrees), and without that it answers the SDK's "no fix" value,
 * 4.9E-324 for both.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** The setting read when Android has no fix: "lat,lon". */
	static final String LOCATION_PROPERTY = "baidu.location";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	/** Returns 0 when a request is under way, 1 when the client was not started. */
	public int requestLocation() {
		// Only 0 or 1 comes back here; the SDK also answers 2 when no listener is registered.
		if (!started) {
			return 1;
		}
		final BDLocation location = locate();
		mainHandler.post(() -> {
			for (BDLocationListener listener : new ArrayList<>(listeners)) {
				listener.onReceiveLocation(location);
			}
		});
		return 0;
	}

	private BDLocation locate() {
		Location best = null;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			for (String provider : manager.getProviders(true)) {
				if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
					continue;
				}
				try {
					Location fix = manager.getLastKnownLocation(provider);
					if (fix != null && (best == null || fix.getTime() > best.getTime())) {
						best = fix;
					}
				} catch (SecurityException e) {
					// no permission for this provider: ask the others
				}
			}
		}
		if (best != null) {
			return new BDLocation(best.getLatitude(), best.getLongitude());
		}
		String setting = System.getProperty(LOCATION_PROPERTY, "");
		String[] parts = setting.split(",");
		if (parts.length == 2) {
			try {
				return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
			} catch (NumberFormatException e) {
				// a malformed setting counts as no fix
			}
		}
		return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
	}
}
