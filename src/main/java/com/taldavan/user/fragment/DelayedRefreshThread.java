/*
 * Waits one second on a background thread, then asks the located map fragment to reload its
 * points.
 */
package com.taldavan.user.fragment;

class DelayedRefreshThread extends Thread {
	final LocateCallback owner;

	DelayedRefreshThread(LocateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.host.loadPois();
	}
}
