/*
 * Stand-in for the Baidu location listener (com.baidu.location.BDLocationListener): the two
 * callbacks the app implements, called on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
