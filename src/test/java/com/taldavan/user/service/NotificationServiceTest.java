/*
 * Drives NotificationService through three polls and checks the notification list after each one:
 * none while the "baidu.location" system property is unset, one once the property holds a
 * coordinate, and still one after the property is cleared again, now with a given content text.
 */
package com.taldavan.user.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taldavan.user.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The service's poll: a notice is asked for only for a known region, the last one when a fix fails. */
public class NotificationServiceTest extends AppTest {

	/**
	 * Clears the property after each test so that no later test starts with a fix left over from
	 * this one.
	 */
	@After
	public void noFix() {
		System.clearProperty("baidu.location");
	}

	@Test
	public void noticesOnlyForAKnownRegionTheLastOneWhenTheFixFails() {
		NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
		service.checkWindowAndFetch();
		settle();
		assertTrue(notifications().isEmpty());

		System.setProperty("baidu.location", "31.87,117.27");
		service.checkWindowAndFetch();
		waitFor("the first notice", () -> notifications().size() == 1);

		System.clearProperty("baidu.location");
		service.checkWindowAndFetch();
		// Requiring a size of exactly 1 here means the second poll's notice takes the place of the
		// first rather than being added beside it.
		waitFor("the next notice", () -> notifications().size() == 1
				&& "庐阳小吃店上架了酸梅汤".equals(shadowOf(notifications().get(0)).getContentText().toString()));
	}
}
