/*
 * Registers NotificationService as already running in the shadow ActivityManager, delivers one
 * ACTION_TIME_TICK to TimeTickReceiver, and checks that no service start was recorded.
 */
package com.taldavan.user.service;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.taldavan.user.AppTest;

import java.util.Collections;

import org.junit.Test;

/** The minute's tick starts the notification service only when it is not running. */
public class TimeTickReceiverTest extends AppTest {

	@Test
	public void aRunningServiceIsNotStartedAgain() {
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, NotificationService.class);
		// The shadow's running-service list is what the receiver sees, so this one entry makes the
		// service count as running.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		new TimeTickReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
		// A null next started service means the receiver made no service start call at all.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
