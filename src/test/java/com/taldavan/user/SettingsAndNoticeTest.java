/*
 * Runs the user's settings, the update and notice dialogs at start, the message center and the
 * background notification service through Robolectric, as a user would. Each test starts the app
 * through helpers from AppTest and then waits for backend answers with waitFor. Dialogs are read
 * through ShadowDialog's latest dialog, and started activities and services are read from the
 * application shadow's queues. The notification tests set a location system property that an
 * @After method clears again. They drive the service's check by reflection instead of its timer.
 */
package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.taldavan.user.activity.AboutUsActivity;
import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.MessageCenterActivity;
import com.taldavan.user.activity.SettingActivity;
import com.taldavan.user.service.NotificationService;
import com.taldavan.user.util.ApiUrls;

import java.io.File;

import newx.app.Config;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (update check, image cache, about us, hotline, notification switches), the update check
 * and notice at start, the message center and the notification service, as a user runs them.
 */
public class SettingsAndNoticeTest extends AppTest {

	/**
	 * Polls until the joined text of the latest dialog contains the text; the description names
	 * what was awaited if the wait fails.
	 */
	private void waitForDialog(String text) {
		waitFor("the dialog " + text, () -> dialog().contains(text));
	}

	/** An older build of the app on the device than the backend stand-in offers (1.0). */
	private void olderApp() {
		// Edits the shadow package manager's package info in place, so any version check that runs
		// afterwards reads 0.9; it must run before the launch or the click that checks.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
	}

	private MainActivity launchToMain() {
		Activity start = launch();
		ViewPager guide = (ViewPager) start.findViewById(R.id.viewPager);
		// The start screen may have no viewPager; when it has one, index 2 is selected before
		// waiting for MainActivity.
		if (guide != null) {
			guide.setCurrentItem(2);
		}
		return next(MainActivity.class);
	}

	private SettingActivity settings(MainActivity main) {
		// The setting view is reached through tab3, so the tab is clicked first.
		click(main, R.id.tab3);
		click(main, R.id.setting);
		return next(SettingActivity.class);
	}

	@Test
	public void updateCheckAtStartThenTheNoticeShownOnce() {
		olderApp();
		MainActivity main = launchToMain();
		waitForDialog("立即更新");
		assertEquals("当前版本 1.0 | 下次再说 | 立即更新", dialog());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negative));
		waitForDialog("合肥地区商户已上线");
		// Showing the notice stores its time under this key; on the third start below, the notice
		// stays hidden.
		assertEquals(1767225600L, app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).getLong("announcement_time", 0));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		MessageCenterActivity center = next(MessageCenterActivity.class);
		center.finish();
		main.finish();
		// Lets both finishes run before the next launch.
		idle();

		// Next start: "立即更新" opens the download page in the browser.
		main = launchToMain();
		waitForDialog("立即更新");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(ApiUrls.getSiteUrl() + "/page/download", browser.getDataString());
		main.finish();
		idle();

		// Next start: the update dialog is cancelled, and the notice already seen does not come again.
		launchToMain();
		waitForDialog("立即更新");
		Dialog update = ShadowDialog.getLatestDialog();
		// Cancelling the dialog instead of pressing a button still leads on toward the notice
		// step.
		update.cancel();
		settle();
		// No newer dialog appeared, so the notice already stored was not shown again.
		assertTrue(ShadowDialog.getLatestDialog() == update);
	}

	@Test
	public void settingsCheckUpdateClearCacheAboutUsAndHotline() throws Exception {
		SettingActivity settings = settings(startApp());
		assertTrue(screen(settings).contains("1.0"));
		click(settings, R.id.do_check_update);
		waitForDialog("当前应用已经是最新版本");
		// The second click rereads the lowered version, so the same button now offers the update.
		olderApp();
		click(settings, R.id.do_check_update);
		waitForDialog("立即更新");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		assertEquals(ApiUrls.getSiteUrl() + "/page/download",
				shadowOf(app).getNextStartedActivity().getDataString());

		File cached = new File(Config.cachePath, "picture");
		cached.getParentFile().mkdirs();
		// createNewFile returns false when a file is left from an earlier run, so exists() accepts
		// that case too.
		assertTrue(cached.createNewFile() || cached.exists());
		click(settings, R.id.clear_picture_cache);
		assertEquals("确定清除缓存吗 | 取    消 | 确    定", dialog());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negative));
		assertTrue(cached.exists());
		click(settings, R.id.clear_picture_cache);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		assertEquals("清除完毕！", ShadowToast.getTextOfLatestToast());
		// list() is asserted to be empty rather than null, so the cache directory itself remains
		// and only its entries are removed.
		assertEquals(0, new File(Config.cachePath).list().length);

		click(settings, R.id.to_about_us);
		AboutUsActivity about = next(AboutUsActivity.class);
		assertTrue(screen(about).contains("优享，让电子商务本地化。"));
		back();

		click(settings, R.id.customer_service_hotline);
		assertEquals("400-0000-000 | 取    消 | 呼    叫", dialog());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialog shows the number with dashes, but the call intent carries digits only.
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void messageCenterPagedByTen() {
		MainActivity main = startLoggedIn("13900000001", "secret1");
		// Eleven messages make a page of 10 plus one; the newest, 消息11, heads the first page, and
		// scrolling loads the 11th row.
		for (int i = 1; i <= 11; i++) {
			server.sendMessage("13900000001", "消息" + i, "内容" + i);
		}
		click(main, R.id.msg);
		MessageCenterActivity center = next(MessageCenterActivity.class);
		ListView list = (ListView) center.findViewById(R.id.listview);
		waitFor("the first page", () -> screen(center).contains("消息11"));
		assertTrue(screen(center).contains("微逛官方消息"));
		// The adapter count includes header and footer views, so those are subtracted to count
		// message rows only.
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		scrollToEnd(list);
		waitFor("the second page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() == 11);
		System.out.println("screen MessageCenterActivity: " + screen(center));
	}

	/** The location stand-in's fix (the app's location helper outlives one test's device), in Hefei. */
	private void locatedInHefei() {
		// Read by the location helper, which lives longer than one test's device; noFix clears it
		// after each test so it cannot leak into the next.
		System.setProperty("baidu.location", "31.87,117.27");
	}

	@After
	public void noFix() {
		System.clearProperty("baidu.location");
	}

	/** The service the app asked the system to start, created and started as the system does. */
	private ServiceController<NotificationService> startedService() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), intent.getComponent().getClassName());
		// Builds the service from the intent the app sent, then runs create and startCommand with
		// flags 0 and start id 1, in the same order as the system.
		return Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
	}

	/** The service's timer comes due (its first poll is a minute after the start). */
	private void poll(NotificationService service) throws Exception {
		// Calls the private check directly, so the test need not wait for the timer.
		java.lang.reflect.Method check = NotificationService.class.getDeclaredMethod("checkWindowAndFetch");
		check.setAccessible(true);
		check.invoke(service);
	}

	private void timeTick() {
		// The broadcast the system sends each minute; idle() lets the app's receiver run.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
	}

	@Test
	public void notificationServiceFromLaunchPostsEachNewNoticeThatOpensItsScreen() throws Exception {
		locatedInHefei();
		startApp();
		ServiceController<NotificationService> service = startedService();
		poll(service.get());
		// The check fetches from the backend asynchronously, so the notification is awaited.
		waitFor("the notification", () -> notifications().size() == 1);
		Notification notice = notifications().get(0);
		assertEquals("新品上架", shadowOf(notice).getContentTitle().toString());
		assertEquals("庐阳小吃店上架了招牌牛肉汤", shadowOf(notice).getContentText().toString());
		assertTrue((notice.defaults & Notification.DEFAULT_SOUND) != 0);
		notice.contentIntent.send();
		GoodsActivity goods = next(GoodsActivity.class);
		assertEquals("101", goods.getIntent().getStringExtra("goods_id"));

		// Each poll brings the next notice in place of the last: another goods, then the message center.
		poll(service.get());
		waitFor("the second notification", () -> "庐阳小吃店上架了酸梅汤".equals(
				shadowOf(notifications().get(0)).getContentText().toString()));
		notifications().get(0).contentIntent.send();
		assertEquals("102", shadowOf(app).getNextStartedActivity().getStringExtra("goods_id"));
		poll(service.get());
		waitFor("the third notification", () -> "平台公告".equals(
				shadowOf(notifications().get(0)).getContentTitle().toString()));
		notifications().get(0).contentIntent.send();
		next(MessageCenterActivity.class);

		// Killed, the service is started again at the next minute's tick.
		service.destroy();
		timeTick();
		assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	private void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// A real press-and-release pair, down and then up 50 ms later at (5, 5), for views that
		// react to touch events rather than to performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	private void pickTime(SettingActivity settings, int id, int hour, int minute) {
		click(settings, id);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// The positive button delivers the picked time to the activity's listener; idle() lets the
		// result show on screen and in preferences.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void notificationSettingsTheServiceFollows() throws Exception {
		locatedInHefei();
		SettingActivity settings = settings(startApp());
		ServiceController<NotificationService> service = startedService();

		// Off: the service stops, and the minute's tick leaves it stopped.
		tap(settings.findViewById(R.id.notice_accept));
		// The preference defaults to true, so false proves the tap stored the switch as off.
		assertFalse(app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).getBoolean("notice", true));
		assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		timeTick();
		// Switched off, the tick starts nothing.
		assertNull(shadowOf(app).getNextStartedService());

		// Quiet hours away from now, then on again: the new service polls outside them and asks nothing.
		int hour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 12) % 24;
		pickTime(settings, R.id.from, hour, 0);
		pickTime(settings, R.id.to, hour, 30);
		// The from time appears on screen followed by the separator before the to time.
		assertTrue(screen(settings).contains(String.format("%02d:00 | ", hour)));
		assertEquals(String.format("%02d:30", hour), app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).getString("notice_to", ""));
		tap(settings.findViewById(R.id.notice_accept));
		service = startedService();
		poll(service.get());
		settle();
		assertTrue(notifications().isEmpty());

		// All day again and sound off: the switch restarts the service, whose notice comes silent.
		pickTime(settings, R.id.from, 0, 0);
		pickTime(settings, R.id.to, 23, 59);
		tap(settings.findViewById(R.id.notice_sound));
		// The sound switch restarts the service; its new intent is fed to the same controller with
		// start id 2.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		poll(service.get());
		waitFor("the notification", () -> notifications().size() == 1);
		// Sound off: DEFAULT_SOUND is absent from the notice's defaults.
		assertEquals(0, notifications().get(0).defaults & Notification.DEFAULT_SOUND);
	}
}
