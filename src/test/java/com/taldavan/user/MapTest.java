/*
 * Robolectric tests that drive the app's map screens against the test backend, with the device's
 * position fed through the system property baidu.location: the locate button fails while it is
 * unset and moves the map to it once set. Helpers read the map's state from its views: the markers
 * are the first ItemizedOverlay among the overlays, a marker is tapped by projecting its point
 * onto pixels, and the popup is the map's last child. Tests run in the order the app needs: wait
 * for markers, tap, wait for the popup, open the screen it leads to. UserSession's static region
 * fields and the property are shared by every test, so setup resets them and teardown waits until
 * the map stops reloading.
 */
package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.PanoramaActivity;
import com.taldavan.user.activity.RegionActivity;
import com.taldavan.user.activity.RoutePlanActivity;
import com.taldavan.user.activity.SettingActivity;
import com.taldavan.user.activity.SettingFastLocationActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.activity.ShopTrendsActivity;
import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.component.LocalDataAdaptor;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.util.UserSession;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The map jobs: nearby shops, goods and tasks on the Home tab's map and as a list, locate
 * me, region, a shop on the map, route, panorama, and the quick locations in Settings.
 */
public class MapTest extends AppTest {

	/** The fix the location stand-in gives: the position of the shop 蜀山服饰. */
	private static final String FIX = "31.8551,117.2604";

	/** A fix in 包河区, Hefei: the position of the shop 包河洗车. */
	private static final String BAOHE = "31.8402,117.3015";

	/**
	 * Runs before each test, so that no fix is known until a test sets the property and the Home
	 * tab starts in 合肥 庐阳区.
	 */
	@Before
	public void forgetLocation() throws Exception {
		// The app's region and last fix are static and would outlive a test.
		System.clearProperty("baidu.location");
		forgetFix();
		// The chained assignment gives the default and current region the same value; a test that
		// needs another start region (such as 芜湖, id 22) overwrites both before calling startApp.
		UserSession.defaultRegion = UserSession.region = RegionUtils.findRegion("合肥", "庐阳区");
		UserSession.locatedRegion = null;
	}

	@After
	public void clearFixAndLetTheMapsReloadsEnd() throws Exception {
		System.clearProperty("baidu.location");
		// The map reloads (an urgent request) from a timer thread 1 to 2 s after it starts, locates or
		// moves to a region; a reply that came in the next test would reach this test's screens.
		java.lang.reflect.Field running = newx.component.net.HttpRequest.class.getDeclaredField("runningUrgent");
		running.setAccessible(true);
		// Polls until no urgent request is running and no thread whose class lives in the
		// com.taldavan.user.fragment package is still alive, since those threads start the delayed
		// reloads.
		waitFor("the map's reloads", () -> {
			try {
				return running.getInt(newx.component.net.HttpRequest.getInstance()) == 0 && Thread.getAllStackTraces()
						.keySet().stream().noneMatch(t -> t.getClass().getName().startsWith("com.taldavan.user.fragment."));
			} catch (IllegalAccessException e) {
				// setAccessible has already been called, so this only converts the checked
				// exception that the lambda may not throw.
				throw new AssertionError(e);
			}
		});
	}

	/**
	 * Returns the first itemized overlay, so a map with several would expose only the earliest
	 * added; it fails the test when there is none.
	 */
	private static ItemizedOverlay<?> markers(MapView map) {
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				return (ItemizedOverlay<?>) overlay;
			}
		}
		throw new AssertionError("no markers");
	}

	/** The latitudes of the markers, in millionths of a degree. */
	private static String markerLatitudes(MapView map) {
		StringBuilder out = new StringBuilder();
		for (OverlayItem item : markers(map).getAllItem()) {
			// For a marker at 31.8695° this appends 31869500, and the trim drops the last space,
			// so one marker gives "31869500" and none gives "".
			out.append(item.getPoint().getLatitudeE6()).append(' ');
		}
		return out.toString().trim();
	}

	private static String titles(MapView map) {
		StringBuilder out = new StringBuilder();
		for (OverlayItem item : markers(map).getAllItem()) {
			out.append(item.getTitle()).append(' ');
		}
		// Unlike markerLatitudes, the trailing space is kept, and the route test's endsWith("到达终点
		// ") depends on it.
		return out.toString();
	}

	/** A touch on the map from one pixel to another: a tap when they are the same, else a drag. */
	private void touch(MapView map, float x, float y, float toX, float toY) {
		// Every event shares one down time, so the map sees a single gesture lasting 50 ms.
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		if (x != toX || y != toY) {
			// A drag is sent as two moves, to the midpoint and then the end, so the map receives a
			// movement before the finger lifts; a tap sends no move at all.
			map.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, toX, toY, 0));
		}
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, toY, 0));
		// Advancing the main looper by 500 ms lets delayed main-thread work from the gesture run
		// before the test checks the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		idle();
	}

	/** The user taps the marker of the map's only item, just above its point. */
	private void tapMarker(MapView map) {
		OverlayItem item = markers(map).getItem(0);
		// Projects linearly from the centre: x = width/2 + Δlon·width/lonSpan. For example, width
		// 480, span 20000 and a marker 5000 east of centre give 240 + 120 = 360.
		float x = map.getWidth() / 2f + (item.getPoint().getLongitudeE6() - map.getMapCenter().getLongitudeE6())
				* map.getWidth() / (float) map.getLongitudeSpan();
		// Latitude grows upward while pixels grow downward, so the offset is subtracted; only item
		// 0 is ever projected.
		float y = map.getHeight() / 2f - (item.getPoint().getLatitudeE6() - map.getMapCenter().getLatitudeE6())
				* map.getHeight() / (float) map.getLatitudeSpan();
		touch(map, x, y - 5, x, y - 5);
	}

	/** The popup the map shows (its last child; the first is the zoom buttons). */
	private static View popup(MapView map) {
		// With only the zoom buttons present this gives null, which waitFor conditions use to tell
		// whether a popup is open.
		return map.getChildCount() > 1 ? map.getChildAt(map.getChildCount() - 1) : null;
	}

	private static MapView map(Activity activity, int id) {
		return (MapView) activity.findViewById(id);
	}

	/** Whether the map's centre is within the distance of a point given in degrees. */
	private static boolean centredNear(MapView map, double lat, double lon, double metres) {
		// Degrees are truncated to E6 integers, so 31.35 becomes 31350000, and DistanceUtil
		// measures from the centre in metres.
		return DistanceUtil.getDistance(map.getMapCenter(), new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6))) < metres;
	}

	/** From the Home tab's map: the shop 庐阳小吃店 (the one marker near the start) opened from its popup. */
	private ShopActivity openShopFromMap(MainActivity main) {
		MapView map = map(main, R.id.mapView);
		// Waiting for exactly this one latitude ensures the markers came from the start position
		// and not from a stale load.
		waitFor("the shop markers", () -> markerLatitudes(map).equals("31869500"));
		tapMarker(map);
		waitFor("the shop's popup", () -> popup(map) != null);
		assertEquals("庐阳小吃店 | 主营小吃、饮品 | 合肥市庐阳区长江中路100号 | 0551-62000001", screen(popup(map)));
		click(popup(map));
		ShopActivity shop = next(ShopActivity.class);
		// The popup passes the shop's id as a string extra; the page is then awaited until its
		// address has loaded.
		assertEquals("1", shop.getIntent().getStringExtra("shop_id"));
		waitFor("the shop's page", () -> screen(shop).contains("合肥市庐阳区长江中路100号"));
		return shop;
	}

	@Test
	public void browseShopsOnTheMapAndOpenOne() {
		openShopFromMap(startApp());
	}

	@Test
	public void goodsAndTaskTabsSearchTheBoxAndZoomingOutAsksToZoomIn() {
		MainActivity main = startApp();
		MapView map = map(main, R.id.mapView);
		waitFor("the shop markers", () -> markers(map).getAllItem().size() == 1);
		click(main, R.id.goods);
		type(main, R.id.text, "酸梅");
		// The marker is captured before the search because old and new results both have one item,
		// so only a changed item proves the goods arrived.
		OverlayItem shopMarker = markers(map).getItem(0);
		click(main, R.id.search_btn);
		waitFor("the goods marker", () -> markers(map).getAllItem().size() == 1 && markers(map).getItem(0) != shopMarker);
		tapMarker(map);
		waitFor("the goods popup", () -> popup(map) != null);
		assertEquals("酸梅汤 | 冰镇解暑 | ￥6.0 | ￥6.0", screen(popup(map)));
		click(popup(map));
		assertEquals("102", next(GoodsActivity.class).getIntent().getStringExtra("goods_id"));
		back();

		click(main, R.id.task);
		// An empty keyword searches every task near the map.
		type(main, R.id.text, "");
		OverlayItem goodsMarker = markers(map).getItem(0);
		click(main, R.id.search_btn);
		waitFor("the task marker", () -> markers(map).getAllItem().size() == 1 && markers(map).getItem(0) != goodsMarker);
		tapMarker(map);
		waitFor("the task popup", () -> popup(map) != null);
		// The deadline varies by date, so only its 20yy.mm.dd shape is checked.
		assertTrue(screen(popup(map)), screen(popup(map)).matches("尝尝招牌牛肉汤 \\| 20微币 \\| 截止到20\\d\\d\\.\\d\\d\\.\\d\\d \\| 庐阳小吃店"));
		click(popup(map));
		TaskDetailActivity task = next(TaskDetailActivity.class);
		assertEquals("301", task.getIntent().getStringExtra("task_id"));
		// The default 0 would make this fail if the extra were missing.
		assertEquals(1, task.getIntent().getIntExtra("reward_type", 0));
		back();

		// Keeps the last ZoomControls child found; zoom stays null if there is none.
		ViewGroup zoom = null;
		for (int i = 0; i < map.getChildCount(); i++) {
			zoom = map.getChildAt(i) instanceof ZoomControls ? (ViewGroup) map.getChildAt(i) : zoom;
		}
		// The loop runs for levels 15 to 12, four clicks on the first zoom button, taking the map
		// down to level 11.
		for (int level = 15; level >= 12; level--) {
			click(zoom.getChildAt(0));
		}
		assertEquals(11f, map.getZoomLevel(), 0);
		// At level 11 the map asks the user to zoom in instead of searching.
		assertEquals("请放大地图后再搜索！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locateMeMovesTheMapSetsTheRegionAndReloadsWhatIsNear() {
		UserSession.defaultRegion = UserSession.region = RegionUtils.findRegionById("22");
		MainActivity main = startApp();
		assertTrue(screen(main).startsWith("芜湖 | "));
		MapView map = map(main, R.id.mapView);
		click(main, R.id.location);
		// The property is unset, so locating fails and the region stays 芜湖.
		assertEquals("定位失败！", ShadowToast.getTextOfLatestToast());

		System.setProperty("baidu.location", BAOHE);
		click(main, R.id.location);
		// BAOHE's 31.8402° is 31840200 in millionths; the centre matches the fix exactly, with no
		// rounding.
		waitFor("the fix", () -> map.getMapCenter().getLatitudeE6() == 31840200);
		assertEquals(117301500, map.getMapCenter().getLongitudeE6());
		// The fix lies in 包河区, one of Hefei's urban districts: the region becomes 合肥市区.
		waitFor("the region of the fix", () -> screen(main).startsWith("合肥市区 | "));
		// The chosen region is stored in the weijiesp preferences as its comma-joined district
		// ids.
		assertEquals("211,212,213", app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).getString("region", ""));
		waitFor("the markers near the fix", () -> markerLatitudes(map).equals("31840200"));
		tapMarker(map);
		waitFor("the shop's popup", () -> popup(map) != null && screen(popup(map)).startsWith("包河洗车"));
	}

	/**
	 * Returns null when no page shows the text, so it can serve as a waitFor condition while pages
	 * load.
	 */
	private static View pageWith(ViewGroup pager, String text) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (screen(pager.getChildAt(i)).contains(text)) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Looks up the fragment tagged "list" on every call, so after the activity is recreated it
	 * finds the new dialog.
	 */
	private static ViewPager pager(MainActivity main) {
		return (ViewPager) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("list")).getDialog()
				.findViewById(R.id.viewPager);
	}

	@Test
	public void mapListPagesOpenInTheDialogAndOpenAnItem() {
		MainActivity main = startApp();
		waitFor("the shop markers", () -> markers(map(main, R.id.mapView)).getAllItem().size() == 1);
		// The first pass checks the list and closes it; ten goods are added on the server; the
		// second pass reopens it so it reloads with them.
		for (int open = 0; open < 2; open++) {
			click(main, R.id.list);
			Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("list")).getDialog();
			View sheet = dialog.getWindow().getDecorView();
			ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewPager);
			waitFor("the goods and shop pages", () -> screen(sheet).contains("招牌牛肉汤 | 老汤慢炖 | ￥15.0 | ￥18.0 | 酸梅汤")
					&& screen(sheet).contains("庐阳小吃店 | 合肥市庐阳区长江中路100号"));
			// 纯棉衬衫 belongs to 蜀山服饰, away from the start, so it must not appear among nearby goods.
			assertFalse(screen(sheet).contains("纯棉衬衫"));
			assertEquals(2, pager.getChildCount());
			if (open == 0) {
				dialog.cancel();
				idle();
				// The shop lists ten more goods: the goods page now comes in pages of ten.
				for (int i = 1; i <= 10; i++) {
					server.addGoods("1", "新品" + i, 10 + i);
				}
			}
		}
		// The pager from the loop is out of scope here, so the dialog is looked up again.
		ListView goods = (ListView) pageWith(pager(main), "招牌牛肉汤").findViewById(R.id.listView);
		// One header, the first ten goods and one footer make 12 rows, the footer meaning more
		// pages exist.
		waitFor("a first page of ten goods", () -> goods.getAdapter().getCount() == 1 + 10 + 1);
		scrollToEnd(goods);
		// The header, the twelve goods, and no footer: the short page was the last.
		waitFor("the next page", () -> goods.getAdapter().getCount() == 1 + 12);
		Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("list")).getDialog();
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewPager);
		click(dialog.findViewById(R.id.task));
		waitFor("the task page", () -> pageWith(pager, "尝尝招牌牛肉汤") != null);
		View tasks = pageWith(pager, "尝尝招牌牛肉汤");
		// Filtering by cash hides the only nearby task, since its reward is in 微币.
		click(tasks.findViewById(R.id.money));
		waitFor("no cash task near", () -> !screen(tasks).contains("尝尝招牌牛肉汤"));
		click(tasks.findViewById(R.id.weibi));
		waitFor("the weibi task", () -> screen(tasks).contains("尝尝招牌牛肉汤"));
		AdapterView<?> list = (AdapterView<?>) tasks.findViewById(R.id.listView);
		// Clicks every row that shows the task, passing the row's position in the list.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (screen(list.getChildAt(i)).contains("尝尝招牌牛肉汤")) {
				list.performItemClick(list.getChildAt(i), i, 0);
			}
		}
		assertEquals("301", next(TaskDetailActivity.class).getIntent().getStringExtra("task_id"));
		// The detail screen stores the task it loaded in UserSession, which the return to the list
		// then clears.
		waitFor("the task's detail", () -> UserSession.task != null);
		back();
		// The row opened is refreshed on return, which uses up the detail's news.
		assertEquals(null, UserSession.task);
		assertTrue(screen(tasks).contains("尝尝招牌牛肉汤"));

		// Turned with the list open: its pages are made again and load the same part of the map.
		MainActivity turned = (MainActivity) recreateTop();
		waitFor("the goods page again", () -> pageWith(pager(turned), "招牌牛肉汤") != null);
	}

	/** Opens the region screen from the Home tab, lets the user pick, and returns to the main screen. */
	private void pickRegion(MainActivity main, Consumer<RegionActivity> pick) {
		click(main, R.id.cityLayout);
		RegionActivity region = next(RegionActivity.class);
		pick.accept(region);
		idle();
		// Picking anything must close the region screen; a pick that left it open fails here.
		assertTrue(region.isFinishing());
	}

	/** A search on the goods tab brings as many goods markers near the start (a count the map had not). */
	private void goodsNear(MainActivity main, int count) {
		click(main, R.id.goods);
		click(main, R.id.search_btn);
		// The search uses whatever text the box already holds.
		waitFor(count + " goods markers", () -> markers(map(main, R.id.mapView)).getAllItem().size() == count);
	}

	@Test
	public void switchRegionBySearchRecentCurrentAndList() {
		MainActivity main = startApp();
		waitFor("the shop markers", () -> markers(map(main, R.id.mapView)).getAllItem().size() == 1);
		pickRegion(main, region -> {
			// The region screen starts with the current city and then the recent ones.
			assertTrue(screen(region).startsWith("当前城市 | 合肥市区 | 最近访问 | 安徽"));
			type(region, R.id.searchText, "芜");
			AdapterView<?> results = (AdapterView<?>) region.findViewById(R.id.searchListView);
			assertEquals("芜湖", screen(results));
			results.performItemClick(results.getChildAt(0), 0, 0);
		});
		assertTrue(screen(main).startsWith("芜湖 | "));
		assertEquals("22", app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).getString("region", ""));
		MapView map = map(main, R.id.mapView);
		// 15 km of slack allows for where in 芜湖 the map centres.
		waitFor("the map in 芜湖", () -> centredNear(map, 31.35, 118.43, 15000));
		goodsNear(main, 0);

		pickRegion(main, region -> {
			android.widget.ExpandableListView provinces = (android.widget.ExpandableListView) region.findViewById(R.id.expandableListView);
			// Expanding the first group (安徽) makes child 1 the row holding that province's city
			// grid.
			provinces.performItemClick(provinces.getChildAt(0), 0, 0);
			idle();
			click(provinces.getChildAt(1).findViewById(R.id.name));
			View cities = provinces.getChildAt(1).findViewById(R.id.gridView);
			assertEquals("合肥市区 | 肥西县", screen(cities));
			click(((ViewGroup) cities).getChildAt(0).findViewById(R.id.name));
		});
		assertTrue(screen(main).startsWith("合肥市区 | "));
		waitFor("the map in 合肥", () -> centredNear(map, 31.87, 117.28, 15000));
		goodsNear(main, 2);

		pickRegion(main, region -> {
			View recent = region.findViewById(R.id.gridView);
			// Recent regions are listed newest first: 合肥市区 was the last pick, 芜湖 the one before.
			assertEquals("合肥市区 | 芜湖", screen(recent));
			click(((ViewGroup) recent).getChildAt(1).findViewById(R.id.name));
		});
		assertTrue(screen(main).startsWith("芜湖 | "));
		// The current-city entry switches back to 合肥市区.
		pickRegion(main, region -> click(region, R.id.current));
		assertTrue(screen(main).startsWith("合肥市区 | "));
		// Four picks were made across only two regions, yet two entries remain, so re-picking a
		// region does not store it twice; the newest comes first.
		assertEquals("211,212,213", LocalDataAdaptor.getInstance().loadRegions(5).get(0).region_id);
		assertEquals(2, LocalDataAdaptor.getInstance().loadRegions(5).size());
	}

	@Test
	public void showAShopOnTheMapFromItsPage() {
		MainActivity main = startApp();
		ShopActivity shop = openShopFromMap(main);
		click(shop, R.id.trends);
		ShopTrendsActivity trends = next(ShopTrendsActivity.class);
		// The fix is set only after the shop page opened, so the map was still centred near the
		// shop until this locate.
		System.setProperty("baidu.location", FIX);
		click(main, R.id.location);
		MapView map = map(main, R.id.mapView);
		waitFor("the map away from the shop", () -> markerLatitudes(map).equals("31855100"));

		// The trends page's location button brings back the same MainActivity, now centred on the
		// shop with its marker alone.
		click(trends, R.id.location);
		assertEquals(main, next(MainActivity.class));
		assertEquals("31869500", markerLatitudes(map));
		assertEquals(31869500, map.getMapCenter().getLatitudeE6());
		tapMarker(map);
		waitFor("the shop's popup", () -> popup(map) != null && screen(popup(map)).startsWith("庐阳小吃店"));
	}

	@Test
	public void routeToAShopByWalkingTransitAndDriving() {
		MainActivity main = startApp();
		ShopActivity shop = openShopFromMap(main);
		System.setProperty("baidu.location", FIX);
		click(shop, R.id.location);
		RoutePlanActivity route = next(RoutePlanActivity.class);
		// No fix known yet: the walk search finds nothing; the fix comes meanwhile.
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(route).startsWith("庐阳小吃店 | 步行 | 公交 | 驾车"));
		MapView map = map(route, R.id.bmapView);

		// Each mode button replaces the route markers, whose titles hold the step texts.
		click(route, R.id.transitLayout);
		assertTrue(titles(map), titles(map).contains("乘车"));
		click(route, R.id.driveLayout);
		assertTrue(titles(map), titles(map).startsWith("从起点出发，向东北行驶"));
		click(route, R.id.walkLayout);
		assertTrue(titles(map), titles(map).startsWith("从起点出发，向东北步行"));
		assertTrue(titles(map).endsWith("到达终点 "));

		// Two steps forward centre the map on the second marker; one step back returns to the
		// first, which lies at the fix's 31.8551°.
		click(route, R.id.next);
		click(route, R.id.next);
		assertEquals(markers(map).getItem(1).getPoint().getLatitudeE6(), map.getMapCenter().getLatitudeE6());
		click(route, R.id.pre);
		assertEquals(31855100, map.getMapCenter().getLatitudeE6());
		// Stepping shows an image popup, and a tap on an empty corner of the map removes it.
		assertTrue(popup(map) instanceof ImageView);
		touch(map, 10, 10, 10, 10);
		assertEquals(null, popup(map));
	}

	@Test
	public void streetPanoramaAtAShopShowsItsRoadAndNoneFarFromAnyPlace() {
		ShopActivity shop = openShopFromMap(startApp());
		click(shop, R.id.panorama);
		PanoramaActivity panorama = next(PanoramaActivity.class);
		// The panorama receives the shop's latitude in millionths, the same value as its marker.
		assertEquals(31869500, panorama.getIntent().getIntExtra("lat", 0));
		waitFor("the road name", () -> screen(panorama).startsWith("庐阳区"));
		// The loading dialog reads 跳转中…… and has closed once the road name has arrived.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("跳转中……", dialogText(loading));
		assertFalse(loading.isShowing());
		back();

		// Out at sea, far from every place.
		Intent far = new Intent(shop, PanoramaActivity.class).putExtra("lat", 25000000).putExtra("lon", 125000000);
		PanoramaActivity none = start(PanoramaActivity.class, far);
		assertEquals("抱歉，未能检索到全景数据", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(none).startsWith("百度全景"));
	}

	@Test
	public void setHomeQuickLocationStoredByTheBackend() {
		MainActivity main = startLoggedIn("13900000001", "abc123");
		click(main, R.id.setting);
		SettingActivity settings = next(SettingActivity.class);
		click(settings, R.id.loc_house);
		SettingFastLocationActivity home = next(SettingFastLocationActivity.class);
		// The replace drops the 微店 label wherever it appears, leaving the screen's own texts.
		assertEquals("家 | 确定", screen(home).replace(" | 微店", ""));
		click(home, R.id.ok);
		// The region is checked before the address, so its prompt comes first.
		assertEquals("请选择所在区域！", dialog());

		click(home, R.id.loction_area);
		Dialog regions = ShadowDialog.getLatestDialog();
		android.widget.ExpandableListView provinces = (android.widget.ExpandableListView) regions.findViewById(R.id.listView);
		// Expands the first province; child 1 then holds its grid of districts.
		provinces.performItemClick(provinces.getChildAt(0), 0, 0);
		idle();
		click(provinces.getChildAt(1).findViewById(R.id.name));
		ViewGroup districts = (ViewGroup) provinces.getChildAt(1).findViewById(R.id.gridView);
		assertEquals("庐阳区 | 蜀山区 | 包河区 | 肥西县", screen(districts));
		// Index 1 of the grid is 蜀山区; choosing it closes the dialog.
		click(districts.getChildAt(1).findViewById(R.id.name));
		assertFalse(regions.isShowing());
		click(home, R.id.ok);
		assertEquals("请填写详细地址！", dialog());

		// The map moves to 蜀山区 (around 31.85,117.23); the user pans a little from there.
		MapView map = map(home, R.id.bmapView);
		waitFor("the map in 蜀山区", () -> centredNear(map, 31.85, 117.23, 1000));
		type(home, R.id.detail_address, "黄山路1号");
		// Dragging from (200,200) to (100,250) pans the map away from the district's centre.
		touch(map, 200, 200, 100, 250);
		int lat = map.getMapCenter().getLatitudeE6(), lon = map.getMapCenter().getLongitudeE6();
		// More than 10 m away shows the drag moved the map; within 3 km shows it stayed near 蜀山区.
		assertTrue(centredNear(map, 31.85, 117.23, 3000) && !centredNear(map, 31.85, 117.23, 10));
		click(home, R.id.ok);
		waitFor("the save", () -> dialog().equals("保存成功！"));
		// The session keeps the home latitude in degrees, so the E6 centre is divided by 1e6 to
		// compare.
		assertEquals(lat / 1e6, UserSession.currentUser.homelat, 0);
		String saved = request("app=api_user&vs_act=getposition&type=2&account=13900000001&uuid=" + UserSession.currentUser.uuid);
		// The backend's saved record carries the region path, the typed address and the same
		// latitude.
		assertTrue(saved, saved.contains("\"region\":\"安徽 合肥 蜀山区\",\"address\":\"黄山路1号\",\"lat\":" + lat / 1e6));

		back();
		click(settings, R.id.loc_house);
		SettingFastLocationActivity again = next(SettingFastLocationActivity.class);
		waitFor("the saved position", () -> screen(again).contains("安徽 合肥 蜀山区"));
		// Reopening centres the map on the saved longitude exactly, not on the district.
		assertEquals(lon, map(again, R.id.bmapView).getMapCenter().getLongitudeE6());
	}
}
