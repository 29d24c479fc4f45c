/*
 * Runs the app from launch as a user would and checks each screen it reaches. The firstRun helper
 * does a fresh launch, rotates once while the guide shows, and pages through the guide's three
 * pages. It then expects MainActivity, with the start screen finishing and a start-up notice
 * dialog shown. All three tests begin with that helper. The later-run test launches a second time,
 * and the tab test goes on to the top bar, the tabs and the back-press exit.
 */
package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.StartActivity;
import com.taldavan.user.component.LocalDataAdaptor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start as a user runs it (README: the start command): the guide on a first run, the splash
 * later, then the main screen with the backend stand-in's data. Each screen reached is printed.
 */
public class StartTest extends AppTest {

	private MainActivity firstRun() {
		launch();
		// Turned during the guide: its pages are made again.
		Activity start = recreateTop();
		assertTrue(start instanceof StartActivity);
		ViewPager guide = (ViewPager) start.findViewById(R.id.viewPager);
		// The guide should have exactly three pages, so selecting index 2 below reaches the last
		// one.
		assertEquals(3, guide.getAdapter().getCount());
		System.out.println("screen StartActivity (guide): " + screen(start));
		// Pages are selected in order, 1 then 2, rather than jumping straight to the last page.
		guide.setCurrentItem(1);
		guide.setCurrentItem(2);
		MainActivity main = next(MainActivity.class);
		// The start screen is expected to close itself once MainActivity opens, so back does not
		// return to the guide.
		assertTrue(start.isFinishing());
		// The notice dialog can appear after MainActivity is up, so the test waits for it instead
		// of reading it at once.
		waitFor("the start-up notice", () -> ShadowDialog.getLatestDialog() != null);
		System.out.println("screen MainActivity: " + screen(main));
		return main;
	}

	@Test
	public void firstRunGuideThenMainWithTheBackendsData() {
		MainActivity main = firstRun();
		assertTrue(screen(main).startsWith("合肥市区 | "));
		assertTrue(screen(main).contains("首页 | 推荐 | 购物车 | 我的"));
		Dialog notice = ShadowDialog.getLatestDialog();
		System.out.println("screen notice: " + screen(notice.getWindow().getDecorView()));
		assertTrue(screen(notice.getWindow().getDecorView()).contains("合肥地区商户已上线"));
		// The category lists arrive after start-up; once the top level "0" holds 3 entries, the
		// lookups below have data to read.
		waitFor("the category lists", () -> LocalDataAdaptor.getInstance().loadGoodsCategories("0").size() == 3);
		assertEquals("小吃", LocalDataAdaptor.getInstance().loadGoodsCategories("101").get(0).name);
		assertEquals("餐饮", LocalDataAdaptor.getInstance().loadShopCategories("0").get(0).name);
		// The first run should leave the "guide" flag true in the "weijiesp" preferences.
		assertTrue(app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).getBoolean("guide", false));
	}

	@Test
	public void laterRunSplashThenMain() {
		firstRun();
		Activity start = launch();
		System.out.println("screen StartActivity (splash): " + screen(start));
		// With no ViewPager in the layout, the second launch shows the splash rather than the
		// guide.
		assertEquals(null, start.findViewById(R.id.viewPager));
		MainActivity main = next(MainActivity.class);
		System.out.println("screen MainActivity: " + screen(main));
		assertTrue(screen(main).contains("首页 | 推荐 | 购物车 | 我的"));
	}

	@Test
	public void tabsTopBarAndExit() {
		MainActivity main = firstRun();
		// The start-up notice is dismissed so that later clicks and visibility checks hit
		// MainActivity itself.
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.search).getVisibility());
		assertEquals(android.view.View.GONE, main.findViewById(R.id.refresh).getVisibility());
		assertEquals(android.view.View.GONE, main.findViewById(R.id.setting).getVisibility());
		click(main, R.id.tab1);
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.search).getVisibility());
		assertEquals(android.view.View.INVISIBLE, main.findViewById(R.id.cityLayout).getVisibility());
		click(main, R.id.tab3);
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.setting).getVisibility());
		System.out.println("screen MainActivity (my): " + screen(main));
		// Nobody is logged in during firstRun, so this tab is expected to open LoginActivity
		// rather than switch the page.
		click(main, R.id.tab2);
		next(LoginActivity.class);

		// A single back press only shows the toast and keeps MainActivity open. A second press
		// right after it finishes the activity.
		main.onBackPressed();
		assertEquals("再按一次退出系统", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
