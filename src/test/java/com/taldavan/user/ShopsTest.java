/*
 * Robolectric tests of the recommend tab, city coupons, shops, shop collecting, coupon claims,
 * shop info and chat, shop followers and shop news, run on a tall screen so that lists lay out
 * every row. Tests seed the backend with `request` and `registerAccount` and then reach shops by
 * the route `openCoupons` → `openShop`: the first banner, then a coupon's row. `homeRegion` resets
 * the static region fields before and after every test, so a city picked in one test does not
 * carry over into the next. `opened` reads the next intent without starting it, and the two `find`
 * methods search the view tree by type or by text.
 */
package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.taldavan.user.activity.CouponActivity;
import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.GoodsDetailActivity;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.RegionActivity;
import com.taldavan.user.activity.SearchGoodsActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.activity.ShopAttentionActivity;
import com.taldavan.user.activity.ShopInfoActivity;
import com.taldavan.user.activity.ShopTrendsActivity;
import com.taldavan.user.dialog.ReceiveCouponDialog;
import com.taldavan.user.im.ChatActivity;
import com.taldavan.user.im.MessageActivity;
import com.taldavan.user.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recommendations, local services, city coupons and shops, on a tall screen so that
 * the lists lay out all their rows.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class ShopsTest extends AppTest {

	/** The region picked lives on in static fields, from test to test. */
	@Before
	@After
	public void homeRegion() {
		// Clears the located region and puts the default back to `UserSession.region`, undoing any
		// city picked during a test.
		UserSession.locatedRegion = null;
		UserSession.defaultRegion = UserSession.region;
	}

	@Test
	public void recommendBannerServicesAndGoods() {
		MainActivity main = startApp();
		ListView list = recommendList(main);
		waitFor("the goods", () -> screen(list).contains("热销"));
		String screen = screen(main);
		// The printed screen text makes it possible to compare the expected strings when a match
		// fails.
		System.out.println("screen Recommend: " + screen);
		assertTrue(screen.contains("本地天气 | 特色风景 | 本地家政 | 本地房产 | 水电气 | 手机充值 | 福利彩票 | 激情交友 | 违章查询"));
		assertTrue(screen.contains("热销 | 招牌牛肉汤 | ￥15.0 | ￥18.0 | 酸梅汤 | ￥6.0 | ￥6.0 | 精致洗车券"));

		// the backend's three banners after the local coupons' banner, one dot each, turning every 5 s
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.dotsLayout);
		// One banner for the local coupons plus three from the backend, with one dot per banner.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		assertEquals(R.drawable.dot_light, drawable(dots.getChildAt(0)));
		// Measures real time to the first turn: the banner must take more than 4 s to move from
		// page 0 to page 1, and the light dot moves with it.
		long shown = System.currentTimeMillis();
		waitFor("the banner to turn", () -> pager.getCurrentItem() == 1);
		assertTrue(System.currentTimeMillis() - shown > 4000);
		assertEquals(R.drawable.dot, drawable(dots.getChildAt(0)));
		assertEquals(R.drawable.dot_light, drawable(dots.getChildAt(1)));
		// Page 1 is the first backend banner and opens goods 101; page 3 opens task 301.
		tapBanner(pager);
		assertEquals("101", opened(GoodsActivity.class).getStringExtra("goods_id"));
		pager.setCurrentItem(3);
		idle();
		tapBanner(pager);
		assertEquals("301", opened(com.taldavan.user.activity.TaskDetailActivity.class).getStringExtra("task_id"));

		// a goods item: 招牌牛肉汤 (101) left, 酸梅汤 (102) right
		click(list.getChildAt(2).findViewById(R.id.right));
		assertEquals("102", opened(GoodsActivity.class).getStringExtra("goods_id"));

		// a local service: the app's web view is asked for its page (no test fetches an outside host)
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridView);
		// Child 8 is the ninth service in the grid; the check reads only the URL the web view was
		// given and whether JavaScript is on, without fetching anything.
		grid.performItemClick(grid.getChildAt(8), 8, 0);
		GoodsDetailActivity web = next(GoodsDetailActivity.class);
		WebView view = find(web.getWindow().getDecorView(), WebView.class);
		assertEquals("http://www.aneee.com/wap.html", shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void cityCouponsForTheChosenRegion() {
		MainActivity main = startApp();
		CouponActivity coupons = openCoupons(main);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		System.out.println("screen CouponActivity: " + screen(coupons));
		assertTrue(screen(coupons).contains("优惠券 | "));
		assertTrue(screen(coupons).contains("￥20 | 20元 | 满100元可用 | 店铺：蜀山服饰 | 剩余：1 | 截止到：2033-05-18"));
		// Three coupons plus the list's extra item.
		assertEquals(3 + 1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("2", opened(ShopActivity.class).getStringExtra("shop_id"));
		back();

		// another city (芜湖) holds no shops: no goods recommended, no coupons
		ListAdapter hefei = recommendList(main).getAdapter();
		click(main, R.id.tab0);
		click(main, R.id.cityLayout);
		RegionActivity region = next(RegionActivity.class);
		type(region, R.id.searchText, "芜湖");
		ListView found = (ListView) region.findViewById(R.id.searchListView);
		// Taps the first search result, which picks the city; the tab then reloads its
		// recommendations.
		found.performItemClick(found.getChildAt(0), 0, 0);
		idle();
		click(main, R.id.tab1);
		ListView recommend = listOf(main.getWindow().getDecorView(), "RecommendAdapter");
		waitFor("the recommendations for 芜湖", () -> recommend.getAdapter() != hefei);
		assertFalse(screen(main).contains("热销"));
		coupons = openCoupons(main);
		System.out.println("screen CouponActivity (芜湖): " + screen(coupons));
		assertTrue(screen(coupons).contains("暂无数据"));
	}

	@Test
	public void visitAShopItsCategoriesSearchAndMore() {
		String last = null;
		// Nine goods on top of the shop's two make 11, one more than a first page of 10, so "新品9"
		// only shows once the next page has loaded; `last` keeps the id of the ninth.
		for (int i = 1; i <= 9; i++) {
			last = server.addGoods("1", "新品" + i, 10 + i);
		}
		ShopActivity shop = openShop(startApp(), 1);
		System.out.println("screen ShopActivity: " + screen(shop));
		assertTrue(screen(shop).contains("庐阳小吃店 | 合肥市庐阳区长江中路100号 | 0 | 收藏"));
		assertEquals(View.GONE, shop.findViewById(R.id.play).getVisibility());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.chat).getVisibility());
		// 11 goods: the first 10, then the next page when the list's end shows
		waitFor("the next page", () -> screen(shop).contains("新品9"));
		assertTrue(screen(shop).contains("招牌小吃 | 招牌牛肉汤 | ￥15.0 | ￥18.0 | 饮品 | 酸梅汤"));
		assertTrue(screen(shop).contains("招牌小吃 | 新品1 | ￥11.0"));
		// Taps the clickable row that holds the text, found with this class's `find`, not the text
		// view itself.
		click(find(shop.getWindow().getDecorView(), "新品9"));
		assertEquals(last, opened(GoodsActivity.class).getStringExtra("goods_id"));

		// the category drawer: 饮品 searches this shop's drinks
		click(shop, R.id.img);
		ListView categories = (ListView) shop.findViewById(R.id.list_view);
		assertEquals("招牌小吃 | 饮品", screen(categories));
		categories.performItemClick(categories.getChildAt(1), 1, 0);
		SearchGoodsActivity search = next(SearchGoodsActivity.class);
		// A category in the drawer opens the goods search limited to this shop.
		assertEquals("1", search.getIntent().getStringExtra("shop_id"));
		// sorted by the newest
		click(search, R.id.newgoods);
		waitFor("the shop's drinks", () -> screen(search).contains("酸梅汤"));
		System.out.println("screen SearchGoodsActivity: " + screen(search));
		assertFalse(screen(search).contains("招牌牛肉汤"));
		back();
		// the header's search is kept to the shop
		click(shop, R.id.search);
		Intent inShop = opened(SearchGoodsActivity.class);
		assertEquals("1", inShop.getStringExtra("shop_id"));
		// The header's search also keeps the shop id, with flag 0.
		assertEquals(0, inShop.getIntExtra("flag", -1));
	}

	@Test
	public void collectAndUncollectAShop() {
		registerAccount("13900000001", "secret1");
		ShopActivity shop = openShop(startApp(), 2);
		TextView collect = (TextView) shop.findViewById(R.id.collection);
		TextView count = (TextView) shop.findViewById(R.id.count_attention);
		// Keeps the icon shown to a guest, so that the wait below can see the shop's state
		// reloaded for the user after login.
		android.graphics.drawable.Drawable guest = collect.getCompoundDrawables()[1];
		click(collect);
		logIn("13900000001", "secret1");
		// back on the shop, its state for the user sets the label and icon anew
		waitFor("the shop's state", () -> collect.getCompoundDrawables()[1] != guest);
		assertEquals("收藏", collect.getText().toString());
		click(collect);
		waitFor("the collect", () -> "已收藏".equals(collect.getText().toString()));
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		// The follower count goes from 0 to 1 on collect and back to 0 on uncollect.
		assertEquals("1", count.getText().toString());
		String stored = request("app=api_user&vs_act=getstore&type=0&start=0&count=10&account=13900000001&uuid="
				+ UserSession.currentUser.uuid);
		assertTrue(stored, stored.contains("蜀山服饰"));
		click(collect);
		waitFor("the uncollect", () -> "收藏".equals(collect.getText().toString()));
		assertEquals("0", count.getText().toString());
	}

	@Test
	public void claimAShopsCoupons() {
		// someone else took the last 满100减20 of 蜀山服饰
		request("app=api_user&vs_act=receivecoupon&id=402&account=13900000009&uuid="
				+ field(registerAccount("13900000009", "secret9"), "uuid"));
		registerAccount("13900000002", "secret2");
		MainActivity main = startApp();
		ShopActivity shop = openShop(main, 1);
		waitFor("the shop's coupons", () -> shop.findViewById(R.id.receive).getVisibility() == View.VISIBLE);
		click(shop, R.id.receive);
		logIn("13900000002", "secret2");
		Dialog sheet = couponSheet();
		ListView list = (ListView) sheet.findViewById(R.id.listView);
		System.out.println("screen ReceiveCouponDialog: " + screen(sheet.getWindow().getDecorView()));
		// The sheet appears once the login the tap led to is done; its last row is checked as it
		// reads.
		assertTrue(screen(list).endsWith("5 | 购物满 30 元可用 | 剩余数量：50 | 有效期：2026-01-01 至 2033-05-18"));
		// Position 1 is the sheet's first coupon, 401, which then shows in the user's coupon list.
		list.performItemClick(list.getChildAt(1), 1, 0);
		waitFor("the claim", () -> !sheet.isShowing());
		String mine = request("app=api_user&vs_act=getcouponlist&type=1&start=0&count=10&account=13900000002&uuid="
				+ UserSession.currentUser.uuid);
		assertTrue(mine, mine.contains("\"coupon_id\":\"401\""));

		// the same coupon again: the code's message, and the sheet stays
		click(shop, R.id.receive);
		Dialog again = couponSheet();
		// A second tap builds a new sheet; on a repeat claim the sheet stays open with the
		// backend's message.
		assertTrue(again != sheet);
		ListView list2 = (ListView) again.findViewById(R.id.listView);
		list2.performItemClick(list2.getChildAt(1), 1, 0);
		waitFor("the refusal", () -> "你已经领取过该优惠券了，不能重复领取！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(again.isShowing());
		again.dismiss();
		// Backs out to the main activity, so that `openShop` can start again from the banner.
		while (top() != main) {
			back();
		}
		ShopActivity other = openShop(main, 2);
		waitFor("the shop's coupons", () -> other.findViewById(R.id.receive).getVisibility() == View.VISIBLE);
		click(other, R.id.receive);
		ListView list3 = (ListView) couponSheet().findViewById(R.id.listView);
		// Shop 2's first coupon was taken by the other account, so the claim is refused as used
		// up.
		list3.performItemClick(list3.getChildAt(1), 1, 0);
		waitFor("the refusal", () -> "该优惠券已被领完了！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shopInfoCallAndChat() {
		registerAccount("13900000003", "secret3");
		ShopActivity shop = openShop(startApp(), 1);
		click(shop, R.id.shop_name);
		ShopInfoActivity info = next(ShopInfoActivity.class);
		waitFor("the shop's info", () -> screen(info).contains("王师傅"));
		System.out.println("screen ShopInfoActivity: " + screen(info));
		assertTrue(screen(info).contains("店铺名称 | 庐阳小吃店 | 地址 | 合肥市庐阳区长江中路100号 | 开店时间 | 2024-01-01"));
		assertTrue(screen(info).contains("营业时间 | 09:00-21:00 | 配送 | 中通快递 | 商品数 | 2 | 收藏数 | 0 | 店主 | 王师傅 | 电话 | 0551-62000001"));
		assertTrue(screen(info).contains("4.8 | 服务态度 | 4.9"));
		click(info, R.id.phone_icon);
		// The phone icon asks for a call with the shop's number as a tel: URI.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0551-62000001", call.getDataString());
		// chat with the shop, after the login it asks for
		click(info, R.id.chat_icon);
		logIn("13900000003", "secret3");
		ChatActivity chat = next(ChatActivity.class);
		// The chat opens for the shop's chat id only after the login it asked for.
		assertEquals("shop1", chat.getIntent().getStringExtra("userId"));
		waitFor("the shop's name", () -> screen(chat).contains("庐阳小吃店"));
	}

	@Test
	public void followersOfAShopAddedAsContacts() {
		// Two accounts follow shop 1 through the API; the user will be its third follower.
		String friend = follower("13900000011", "1");
		String stranger = follower("13900000012", "1");
		// the user befriended the first one earlier on this phone
		String me = field(registerAccount("13900000010", "secret10"), "hxid");
		// Logs straight into the chat SDK with the chat password from the login reply, adds the
		// first follower as a contact and logs out. The callback is left empty, so the wait polls
		// the SDK's current user instead.
		String hxpwd = field(request("app=api_user&vs_act=login&account=13900000010&pwd=secret10&code=&imei="), "hxpwd");
		EMChatManager.getInstance().login(me, hxpwd, new com.easemob.EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitFor("the chat login", () -> me.equals(EMChatManager.getInstance().getCurrentUser()));
		EMContactManager.getInstance().addContact(friend, "");
		EMChatManager.getInstance().logout();

		MainActivity main = startApp();
		click(main, R.id.tab3);
		click(main, R.id.login);
		logIn("13900000010", "secret10");
		// After the login in the app, the contact list must be loaded before the follower screen
		// can mark the friend.
		waitFor("the chat contacts", () -> UserApp.getInstance().getContactList().containsKey(friend));
		ShopActivity shop = openShop(main, 1);
		click(shop, R.id.collection);
		waitFor("the collect", () -> "已收藏".equals(((TextView) shop.findViewById(R.id.collection)).getText().toString()));
		click(shop, R.id.attention);
		ShopAttentionActivity fans = next(ShopAttentionActivity.class);
		ListView list = (ListView) fans.findViewById(R.id.listView);
		// Three followers plus the list's extra item.
		waitFor("the followers", () -> list.getAdapter().getCount() == 3 + 1);
		System.out.println("screen ShopAttentionActivity: " + screen(fans));
		assertTrue(screen(fans).contains("加为好友"));

		// Each case ends differently: yourself and an existing friend open a message screen whose
		// first line gives the reason, while the stranger gets a request and becomes a listed
		// contact name.
		addContact(fans, me);
		assertEquals("不能添加自己", screen(next(MessageActivity.class)).split(" \\| ")[0]);
		back();
		addContact(fans, friend);
		assertEquals("此用户已是你的好友", screen(next(MessageActivity.class)).split(" \\| ")[0]);
		back();
		addContact(fans, stranger);
		waitFor("the request", () -> "发送请求成功,等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains(stranger));
	}

	@Test
	public void shopNewsAndTheFollowedShopsFeed() {
		MainActivity main = startApp();
		ShopActivity shop = openShop(main, 1);
		click(shop, R.id.trends);
		ShopTrendsActivity news = next(ShopTrendsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listView);
		// Two news items plus the list's extra item; the first item has two pictures.
		waitFor("the shop's news", () -> list.getAdapter().getCount() == 2 + 1);
		System.out.println("screen ShopTrendsActivity: " + screen(news));
		assertTrue(screen(news).startsWith("庐阳小吃店 | 合肥市庐阳区长江中路100号 | "));
		assertTrue(screen(news).contains("庐阳小吃店 | 2025-12-31 00:00 | 上新：招牌牛肉汤 | 庐阳小吃店 | 2025-12-01 00:00 | 上新：酸梅汤"));
		AdapterView<?> pictures = (AdapterView<?>) list.getChildAt(1).findViewById(R.id.gridView);
		assertEquals(2, pictures.getChildCount());
		click(list.getChildAt(2).findViewById(R.id.shopIcon));
		assertEquals("1", opened(ShopActivity.class).getStringExtra("shop_id"));
		// Turned: the news of the same shop.
		ShopTrendsActivity turned = (ShopTrendsActivity) recreateTop();
		waitFor("the shop's news again", () -> screen(turned).startsWith("庐阳小吃店 | 合肥市庐阳区长江中路100号 | "));

		// My ▸ 我的关注: the news of the shops the user follows (蜀山服饰)
		while (top() != main) {
			back();
		}
		registerAccount("13900000020", "secret20");
		click(main, R.id.tab3);
		click(main, R.id.login);
		logIn("13900000020", "secret20");
		// Follows shop 2 through the API, so the feed holds that shop's three news items, without
		// the shop header.
		request("app=api_user&vs_act=store&type=0&action=1&id=2&account=13900000020&uuid=" + UserSession.currentUser.uuid);
		click(main, R.id.attention);
		ShopTrendsActivity feed = next(ShopTrendsActivity.class);
		ListView feedList = (ListView) feed.findViewById(R.id.listView);
		waitFor("the feed", () -> feedList.getAdapter().getCount() == 3 + 1);
		System.out.println("screen ShopTrendsActivity (feed): " + screen(feed));
		assertEquals(View.GONE, feed.findViewById(R.id.top).getVisibility());
		assertTrue(screen(feed).contains("上新：纯棉衬衫 | 蜀山服饰 | "));
		assertTrue(screen(feed).contains("上新：休闲长裤 | 蜀山服饰 | "));
		assertTrue(screen(feed).contains("上新：品牌运动鞋"));
	}

	// ---- the user's ways through the app

	/** Recommend ▸ the first banner (local coupons). */
	private CouponActivity openCoupons(MainActivity main) {
		// Page 0 is the local coupons banner; the list is ready once it shows "no data" or more
		// than its extra item.
		ViewPager pager = (ViewPager) recommendList(main).findViewById(R.id.viewPager);
		pager.setCurrentItem(0);
		tapBanner(pager);
		CouponActivity coupons = next(CouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		waitFor("the coupons", () -> screen(list).contains("暂无数据") || list.getAdapter().getCount() > 1);
		return coupons;
	}

	/** Recommend ▸ local coupons ▸ the shop of the coupon in the given row. */
	private ShopActivity openShop(MainActivity main, int row) {
		// `row` is a position in the coupon list; the shop counts as loaded once its name is
		// filled in.
		CouponActivity coupons = openCoupons(main);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		list.performItemClick(list.getChildAt(row), row, 0);
		ShopActivity shop = next(ShopActivity.class);
		waitFor("the shop", () -> ((TextView) shop.findViewById(R.id.shop_name)).length() > 0);
		return shop;
	}

	/** Taps the banner that the pager shows (its pages lie one width apart). */
	private void tapBanner(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A ViewPager places page n at left n × width, so the shown page is the child whose
			// left equals current × width; for example, item 3 on a 1000 px pager is the child at
			// 3000. If no child matches, the method throws.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				click(pager.getChildAt(i));
				return;
			}
		}
		throw new AssertionError("no banner shown");
	}

	/** The coupon sheet the shop shows last. */
	private static Dialog couponSheet() {
		// Keeps the last ReceiveCouponDialog among the dialogs shown; if there was none, `sheet`
		// stays null and the check fails.
		Dialog sheet = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			sheet = dialog instanceof ReceiveCouponDialog ? dialog : sheet;
		}
		assertTrue(sheet.isShowing());
		return sheet;
	}

	/** Taps 加为好友 in the row of the follower with this chat id. */
	private void addContact(ShopAttentionActivity fans, String hxid) {
		ListView list = (ListView) fans.findViewById(R.id.listView);
		// Starts at 1 to skip the extra item at position 0, matching each follower by its chat id.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			if (((com.taldavan.user.model.Fans) list.getAdapter().getItem(i)).hxid.equals(hxid)) {
				click(list.getChildAt(i).findViewById(R.id.chat));
				return;
			}
		}
		throw new AssertionError("no follower " + hxid);
	}

	/** The activity the app asked for, not started. */
	private Intent opened(Class<?> type) {
		// Consumes the next requested intent and checks its class; unlike `PersonalTest`'s, this
		// one does not idle first.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// ---- other clients of the backend

	/** Someone who follows the shop; returns their chat id. */
	private String follower(String phone, String shopId) {
		// Registers with the password "pwd" plus the phone, follows the shop with the uuid from
		// the reply, and returns the chat id from the same reply.
		String reply = registerAccount(phone, "pwd" + phone);
		request("app=api_user&vs_act=store&type=0&action=1&id=" + shopId + "&account=" + phone + "&uuid="
				+ field(reply, "uuid"));
		return field(reply, "hxid");
	}

	// ---- views

	private static <T extends View> T find(View root, Class<T> type) {
		// Depth-first and in child order: the root itself comes first, and the first match wins;
		// null if none.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The clickable view that holds the text (AppTest's finds the text's own view). */
	protected static View find(View root, String text) {
		// Inside a clickable group that holds the text, it goes on down and returns the innermost
		// clickable group that holds it, or this one. A view that is not a group is never
		// returned, and null means no clickable group holds the text.
		if (root.isClickable() && screen(root).contains(text) && root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View inner = find(((ViewGroup) root).getChildAt(i), text);
				if (inner != null) {
					return inner;
				}
			}
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
