/*
 * Background thread that waits one second and then posts ShopDelayTask to the UI thread; an
 * interrupt during the wait skips the task.
 */
package com.taldavan.user.activity;

class ShopDelayThread extends Thread {
	
	final ShopActivity activity;
	
	ShopDelayThread(ShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			activity.runOnUiThread(new ShopDelayTask(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
