/*
 * Timer task that calls the service's checkWindowAndFetch on each run, on the Timer thread.
 */
package com.taldavan.user.service;

import java.util.TimerTask;

class NotificationTask extends TimerTask {

	final NotificationService service;

	NotificationTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checkWindowAndFetch();
	}
}
