/*
 * Waits one second on its own thread, then opens MainActivity and finishes the starting activity;
 * an interrupt during the wait skips both.
 */
package com.taldavan.user.activity;

import android.content.Intent;

class SplashThread extends Thread {
	
	final StartActivity activity;
	
	SplashThread(StartActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(1000);
		
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);	
			activity.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
}
