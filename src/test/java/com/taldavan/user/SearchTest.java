package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.SearchActivity;
import com.taldavan.user.activity.SearchGoodsActivity;
import com.taldavan.user.activity.SearchShopActivity;
import com.taldavan.user.activity.SearchTaskActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.component.LocalDataAdaptor;
import com.taldavan.user.model.Category;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Search: the search entry with its type menu, suggestions and history; the goods, shop
 * and task results with their sorts, menus, category drawers and load-more; the category lists the
 * drawers and suggestions read, fetched once a day. The backend stand-in's catalogue gets more goods
 * and shops where a list must run past its first page of 10.
 */
public class SearchTest extends AppTest {

	/** A fix at the shop 蜀山服饰, which the location stand-in gives from the app's start. */
	@BeforeClass
	public static void setFix() {
		System.setProperty("baidu.location", "31.8551,117.2604");
	}

	@AfterClass
	public static void clearFix() {
		// Cleared after the class so later test classes start with no location.
		System.clearProperty("baidu.location");
	}

	/** The main screen with the category lists in the local database, and no search history. */
	private MainActivity started() {
		// The adaptor is a single shared instance, so history from an earlier test would otherwise
		// show on the entry screen.
		LocalDataAdaptor.getInstance().clearSearchHistory();
		MainActivity main = startApp();
		// The start returns before the lists are fetched; drawers and suggestions read them, so
		// the three top-level goods categories must be stored first.
		waitFor("the category lists", () -> LocalDataAdaptor.getInstance().loadGoodsCategories("0").size() == 3);
		return main;
	}

	/** The search entry: the type picked from its menu (0 task, 1 goods, 2 shop), the keyword, search. */
	private <T extends Activity> T search(MainActivity main, int type, String keyword, Class<T> results) {
		click(main, R.id.search);
		SearchActivity search = next(SearchActivity.class);
		// Goods (1) is the type the entry shows at first, so it needs no menu pick.
		if (type != 1) {
			click(search, R.id.category);
			pick(type);
		}
		type(search, R.id.searchText, keyword);
		click(search, R.id.search);
		return next(results);
	}

	/** Picks the row at the position in the popup menu shown last. */
	private void pick(int position) {
		tap((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView), position);
	}

	private void tap(AdapterView<?> list, int position) {
		// The row view is built fresh from the adapter and the id is 0; idle runs the work the
		// click posts.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	/** The rows of a result list, its header, footer and empty placeholder left out. */
	private static int rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// Only valid for lists with a header or footer, where the list wraps its adapter.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// An adapter that reports itself empty counts as 0 rows even when getCount is above 0.
		return rows.isEmpty() ? 0 : rows.getCount();
	}

	private void waitRows(Activity activity, int count, String first) {
		// The name must sit between separators after "最近更新:", so "老鸭汤1" does not match inside
		// "老鸭汤11". A count of 0 skips the name check, so "" is passed for an empty list.
		waitFor(count + " rows from " + first, () -> rows(activity) == count
				&& (count == 0 || screen(activity).contains("最近更新:") && screen(activity).split("最近更新:")[1].contains(" | " + first + " | ")));
	}

	/** Opens the drawer of a result screen and picks the first category in the first group's grid. */
	private void pickCategory(View drawer) {
		click(drawer.findViewById(R.id.img));
		ExpandableListView groups = (ExpandableListView) drawer.findViewById(R.id.listView);
		tap(groups, 0);
		// The grid sits in the first group's child row, built fresh with no view to reuse.
		View row = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
		GridView grid = (GridView) row.findViewById(R.id.gridView);
		click(grid.getAdapter().getView(0, null, grid));
	}

	@Test
	public void searchEntryWithTypeSuggestionsAndHistory() {
		MainActivity main = started();
		click(main, R.id.search);
		SearchActivity search = next(SearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.listView);
		// The " | 微店" text is stripped so the check holds with or without it.
		assertEquals("商品 | 清除搜索记录", screen(search).replace(" | 微店", ""));
		// typing shows the leaf categories that hold the text (小吃 holds 汤品); a tap fills the field
		type(search, R.id.searchText, "小");
		// "小" matches only 小吃, which is not a leaf, so no suggestion shows.
		assertEquals(0, list.getAdapter().getCount());
		type(search, R.id.searchText, "饮");
		assertEquals("商品 | 饮 | 饮品", screen(search).replace(" | 微店", ""));
		tap(list, 0);
		click(search, R.id.category);
		pick(2);
		assertEquals("店铺 | 饮品 | 饮品", screen(search).replace(" | 微店", ""));
		click(search, R.id.search);
		SearchShopActivity shops = next(SearchShopActivity.class);
		waitRows(shops, 1, "庐阳小吃店");
		back();
		// the keyword is kept; an empty field shows the history, a blank keyword searches nothing
		waitFor("the history", () -> LocalDataAdaptor.getInstance().loadSearchHistory().equals(List.of("饮品")));
		type(search, R.id.searchText, " ");
		assertEquals("店铺 |   | 饮品 | 清除搜索记录", screen(search).replace(" | 微店", ""));
		click(search, R.id.search);
		assertNull(shadowOf(app).getNextStartedActivity());
		click(search, R.id.clearHis);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(LocalDataAdaptor.getInstance().loadSearchHistory().isEmpty());
	}

	@Test
	public void searchGoodsLoadMoreSortCategoryAndOpen() {
		// 11 goods added plus the 2 that already match "汤" make 13: a first page of 10, then 3 on
		// load-more.
		for (int i = 1; i <= 11; i++) {
			server.addGoods("1", "老鸭汤" + i, 20 + i);
		}
		MainActivity main = started();
		SearchGoodsActivity goods = search(main, 1, "汤", SearchGoodsActivity.class);
		// nearest first, with the distance from the fix
		waitRows(goods, 10, "招牌牛肉汤");
		assertTrue(screen(goods), screen(goods).contains("招牌牛肉汤 | 老汤慢炖 | ￥15.0 | ￥18.0 | 2.7km"));
		scrollToEnd((ListView) goods.findViewById(R.id.listView));
		waitRows(goods, 13, "招牌牛肉汤");
		click(goods, R.id.orderTab);
		// Position 3 is 价格最高; 老鸭汤11 at 20 + 11 = 31 is the dearest, above 招牌牛肉汤 at 15. A new sort
		// starts again from a page of 10.
		pick(3);
		waitRows(goods, 10, "老鸭汤11");
		assertTrue(screen(goods).startsWith("汤 | 汤 | 价格最高 | 新品 | 促销"));
		// the drawer's 美食 ▸ 小吃 ▸ 汤品 replaces the keyword
		pickCategory(goods.findViewById(R.id.drawer));
		waitRows(goods, 1, "招牌牛肉汤");
		assertTrue(screen(goods).startsWith("汤品 | 价格最高"));
		// Position 0 is the list header, so 1 is the first row.
		tap((ListView) goods.findViewById(R.id.listView), 1);
		assertEquals("101", next(GoodsActivity.class).getIntent().getStringExtra("goods_id"));
		back();
		// nearest first needs a fix; without one the code says so
		forgetFix();
		click(goods, R.id.orderTab);
		pick(0);
		assertEquals("定位失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchShopsLoadMoreRegionOpenGoodsInTheShopAndCategory() {
		// 10 shops added plus 庐阳小吃店 make 11: 10 on the first page, 1 on load-more.
		for (int i = 1; i <= 10; i++) {
			server.addShop("1", "204", "小吃铺" + i);
		}
		MainActivity main = started();
		SearchShopActivity shops = search(main, 2, "小吃", SearchShopActivity.class);
		waitRows(shops, 10, "庐阳小吃店");
		scrollToEnd((ListView) shops.findViewById(R.id.listView));
		waitRows(shops, 11, "庐阳小吃店");
		// the region menu: 全部, then the districts of the region
		click(shops, R.id.region);
		assertEquals("全部 | 庐阳区 | 蜀山区 | 包河区", screen(shadowOf(app).getLatestPopupWindow().getContentView()));
		// Menu positions follow the order checked above: 2 is 蜀山区, with no match, and 1 is 庐阳区.
		pick(2);
		waitRows(shops, 0, "");
		click(shops, R.id.region);
		pick(1);
		waitRows(shops, 10, "庐阳小吃店");
		// a shop, and the goods search within it by the shop's own categories
		tap((ListView) shops.findViewById(R.id.listView), 1);
		ShopActivity shop = next(ShopActivity.class);
		assertEquals("1", shop.getIntent().getStringExtra("shop_id"));
		waitFor("the shop", () -> screen(shop).contains("招牌牛肉汤"));
		click(shop, R.id.search);
		SearchGoodsActivity inShop = next(SearchGoodsActivity.class);
		waitRows(inShop, 2, "招牌牛肉汤");
		View shopDrawer = inShop.findViewById(R.id.drawer_shop);
		click(shopDrawer.findViewById(R.id.img));
		assertEquals("招牌小吃 | 饮品 | 分类", screen(shopDrawer));
		// Position 1 is 饮品, which holds only 酸梅汤.
		tap((ListView) shopDrawer.findViewById(R.id.list_view), 1);
		waitRows(inShop, 1, "酸梅汤");
		// The first back leaves the in-shop search, the second the shop, returning to the shop
		// results.
		back();
		back();
		// the drawer's 餐饮 ▸ 小吃快餐 replaces the keyword
		pickCategory(shops.findViewById(R.id.drawer));
		waitRows(shops, 10, "小吃铺1");
		assertTrue(screen(shops).startsWith("小吃快餐 | 销量"));
	}

	@Test
	public void searchTasksCategoryAcceptFromTheList() {
		// Accepting a task needs a logged-in user.
		MainActivity main = startLoggedIn("13900000011", "abc123");
		SearchTaskActivity tasks = search(main, 0, "洗车", SearchTaskActivity.class);
		waitRows(tasks, 1, "洗车送券");
		pickCategory(tasks.findViewById(R.id.drawer));
		waitRows(tasks, 1, "尝尝招牌牛肉汤");
		assertTrue(screen(tasks), screen(tasks).contains("汤品 | 综合 | 奖励 | 截止时间 | 下拉刷新 | 最近更新:"));
		assertTrue(screen(tasks).contains("尝尝招牌牛肉汤 | 20微币 | 截止到2033.05.18 "));
		ListView list = (ListView) tasks.findViewById(R.id.listView);
		assertEquals(R.drawable.task_accept, drawable(list.getChildAt(1).findViewById(R.id.option)));
		// the task's screen accepts it; back in the list its row shows it taken
		tap(list, 1);
		TaskDetailActivity detail = next(TaskDetailActivity.class);
		waitFor("the task", () -> screen(detail).contains("尝尝招牌牛肉汤"));
		click(detail, R.id.option);
		// The detail screen closes itself after accepting.
		waitFor("the detail closing", () -> top() == tasks);
		assertEquals(R.drawable.task_accepted, drawable(list.getChildAt(1).findViewById(R.id.option)));
		// The backend's task center for the user must list task 301 as taken.
		assertTrue(request("app=api_user&vs_act=gettaskcenter&type=0&account=" + UserSession.currentUser.username
				+ "&uuid=" + UserSession.currentUser.uuid).contains("\"id\":\"301\""));
	}

	/**
	 * Reads a private field; null means that fetch was never sent.
	 */
	private static Object requestTag(MainActivity main, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(main);
	}

	private static Category category(String id, String name) {
		Category category = new Category();
		category.id = id;
		category.name = name;
		// Parent "0" makes them top-level, which is what loadGoodsCategories("0") and
		// loadShopCategories("0") return.
		category.parent_id = "0";
		return category;
	}

	@Test
	public void categoryListsFetchedOnceADay() throws Exception {
		// the goods categories were fetched today, the shop categories yesterday
		LocalDataAdaptor.getInstance().saveGoodsCategories(List.of(category("9", "旧分类")));
		LocalDataAdaptor.getInstance().saveShopCategories(List.of(category("8", "旧店铺分类")));
		// 86400000 ms is 24 hours, so the shop date is yesterday and only the shop list is due.
		app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).edit()
				.putLong("category_goods", System.currentTimeMillis())
				.putLong("category_shop", System.currentTimeMillis() - 86400000L).commit();
		MainActivity main = startApp();
		assertNull(requestTag(main, "goodsCategoryRequestTag"));
		assertNotNull(requestTag(main, "shopCategoryRequestTag"));
		waitFor("the shop categories", () -> LocalDataAdaptor.getInstance().loadShopCategories("0").size() == 3);
		assertEquals("餐饮", LocalDataAdaptor.getInstance().loadShopCategories("0").get(0).name);
		// The goods list was not fetched, so the saved one stays.
		assertEquals("旧分类", LocalDataAdaptor.getInstance().loadGoodsCategories("0").get(0).name);
		assertTrue(CommonUtils.isToday(app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE).getLong("category_shop", 0)));
	}
}
