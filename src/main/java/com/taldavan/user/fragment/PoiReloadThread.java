/*
 * Background thread that waits one second, then calls loadPois on the fragment of the
 * LocationReceiver that started it.
 */
package com.taldavan.user.fragment;

class PoiReloadThread extends Thread{
	final LocationReceiver receiver;
	
	PoiReloadThread(LocationReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		receiver.fragment.loadPois();
	}
	
}
