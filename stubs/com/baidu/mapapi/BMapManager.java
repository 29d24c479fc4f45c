/*
 * Stand-in for the Baidu map SDK's engine (com.baidu.mapapi.BMapManager). The stand-in map and
 * searches need no key or network set-up, so init always succeeds; the manager hands its Context to
 * the searches.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}

	/** The Context the manager was made with (used by the searches). */
	public Context getContext() {
		return context;
	}
}
