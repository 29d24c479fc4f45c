/*
 * Background thread that waits two seconds and then calls loadPois; an interrupt only cuts the
 * wait short.
 */
package com.taldavan.user.fragment;

class InitialPoiThread extends Thread{
	final NearbyMapFragment fragment;
	
	InitialPoiThread(NearbyMapFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		fragment.loadPois();
	}
	
}
