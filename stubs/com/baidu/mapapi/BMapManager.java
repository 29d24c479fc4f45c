/*
 * Stand-in for the Baidu map SDK's engine (com.baidu.mapapi.BMapManager). The stand-in map and
 * searches need no key or network set-up, so init always succeeds.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}
}
