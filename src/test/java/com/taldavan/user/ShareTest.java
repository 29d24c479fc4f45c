package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.GoodsDescActivity;
import com.taldavan.user.activity.GoodsSpecificActivity;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.ShareActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.activity.ShopTrendsActivity;
import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.dialog.ShareDialog;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a goods item, a shop, a post or a task, promoting the app with my promotion code
 * and applying to open a shop through the merchant app. WeChat is its real SDK, which
 * answers as it does without the WeChat app; QQ and Weibo are the stand-ins, which answer as their
 * services do without their apps.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class ShareTest extends AppTest {

	private static final String PHONE = "13900000031", PWD = "abc123";

	@Test
	public void shareAGoodsItemToWeChatQqAndWeibo() {
		MainActivity main = startLoggedIn(PHONE, PWD);
		GoodsActivity goods = openGoods(main);
		click(goods, R.id.icon);
		ShareActivity share = next(ShareActivity.class);
		// The counter shows what is left of 120 characters: the prefilled 【商品】招牌牛肉汤 is 9 long, so
		// 111.
		assertTrue(screen(share), screen(share).startsWith("111 | 【商品】招牌牛肉汤 | 分享"));
		type(share, R.id.content, "【商品】招牌牛肉汤，好喝！");
		// 13 typed characters leave 120 − 13 = 107.
		assertEquals("107", text(share, R.id.count));

		String noWeChat = "分享失败，请检查您的手机是否安装了微信！", noQq = "分享失败，请检查您的手机是否安装了QQ！";
		// Both WeChat buttons give the same message, and so do both QQ buttons.
		assertEquals(noWeChat, shareTo(share, R.id.weixin));
		assertEquals(noWeChat, shareTo(share, R.id.friend));
		assertEquals(noQq, shareTo(share, R.id.qq));
		assertEquals(noQq, shareTo(share, R.id.zone));

		// Weibo: the first share asks for its sign-in, which the user leaves: nothing is sent or kept.
		assertNull(shareTo(share, R.id.sina));
		// Weibo tokens are kept per account, in a preferences file named "weibo" plus the phone
		// number.
		assertEquals("", app.getSharedPreferences("weibo" + PHONE, 0).getString("access_token", ""));
		// With the token a sign-in kept for this user, the backend posts the text.
		app.getSharedPreferences("weibo" + PHONE, 0).edit().putString("access_token", "2.00weibo")
				.putLong("expires_in", System.currentTimeMillis() + 3600_000).commit();
		shareTo(share, R.id.sina);
		waitFor("the Weibo post", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A backend that does not answer fails it.
		server.stop();
		shareTo(share, R.id.sina);
		waitFor("the failed Weibo post", () -> "分享失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareFromTheGoodsPagesTheShopItsNewsAndATask() {
		registerAccount(PHONE, PWD);
		MainActivity main = startApp();
		GoodsActivity goods = openGoods(main);
		// A guest is asked to log in first.
		click(goods, R.id.icon);
		logIn(PHONE, PWD);
		// Once logged in, the icon is tapped again to reach the share screen.
		click(goods, R.id.icon);
		// Type 1 is a goods item, 3 a shop and 2 a task. The link is the path after the backend's
		// base URL, which shared() strips.
		assertEquals("1 招牌牛肉汤 101 /page/goods?id=101", shared());

		click(goods, R.id.desc);
		click(next(GoodsDescActivity.class), R.id.icon);
		assertEquals("1 招牌牛肉汤 101 /page/goods?id=101", shared());
		back();
		click(goods, R.id.user_evaluation_rl);
		click(next(GoodsSpecificActivity.class), R.id.icon);
		assertEquals("1 招牌牛肉汤 101 /page/goods?id=101", shared());
		back();

		click(goods, R.id.shop_logo);
		ShopActivity shop = next(ShopActivity.class);
		waitFor("the shop", () -> text(shop, R.id.shop_name).length() > 0);
		click(shop, R.id.share);
		assertEquals("3 庐阳小吃店 1 /page/shop?id=1", shared());
		click(shop, R.id.trends);
		ShopTrendsActivity news = next(ShopTrendsActivity.class);
		ListView posts = (ListView) news.findViewById(R.id.listView);
		// Two posts plus one header row.
		waitFor("the shop's news", () -> posts.getAdapter().getCount() == 2 + 1);
		// Child 0 is the header, so child 1 is the first post.
		click(posts.getChildAt(1).findViewById(R.id.share));
		// A post shares as its goods item (type 1, id 101) under the shop's name.
		assertEquals("1 庐阳小吃店 101 /page/goods?id=101", shared());
		// Go back to the main screen so that recommendList reads its list.
		while (top() != main) {
			back();
		}

		// The task of the last banner, opened as the task wall's.
		ListView list = recommendList(main);
		waitFor("the goods", () -> screen(list).contains("热销"));
		ViewPager banner = (ViewPager) list.findViewById(R.id.viewPager);
		// Page 3 is the last of the four banners.
		banner.setCurrentItem(3);
		idle();
		for (int i = 0; i < banner.getChildCount(); i++) {
			// Pages lie one width apart, so page 3 is the child whose left edge is 3 widths in.
			// Children are matched by position, not by index.
			if (banner.getChildAt(i).getLeft() == 3 * banner.getWidth()) {
				click(banner.getChildAt(i));
			}
		}
		TaskDetailActivity task = next(TaskDetailActivity.class);
		waitFor("the task", () -> text(task, R.id.title).length() > 0);
		click(task, R.id.share);
		assertEquals("2 尝尝招牌牛肉汤 301 /page/task?id=301", shared());
	}

	@Test
	public void promoteTheAppWithMyPromotionCode() {
		MainActivity main = startLoggedIn(PHONE, PWD);
		String sn = field(request("app=api_user&vs_act=usershare&account=" + PHONE + "&uuid="
				+ UserSession.currentUser.uuid), "sn");
		click(my(main, R.id.promotion));
		ShareActivity share = next(ShareActivity.class);
		String code = "我的推广码：" + sn, text = "开微逛·地标店送微信商城，两个店铺一键维护；推广有提成！";
		// The code line takes its share of the 120. With a 6-character sn the code is 12 long and
		// max is 108, so the 28-character text leaves a counter of 80.
		int max = 120 - code.length();
		assertTrue(screen(share), screen(share).startsWith((max - text.length()) + " | " + code + " | " + text));

		// The text and the code line share the 120 characters: typing more is cut, none is refused.
		type(share, R.id.content, "推".repeat(130));
		// 130 typed characters are cut to max, which leaves the counter at 0.
		assertEquals(max, text(share, R.id.content).length());
		assertEquals("0", text(share, R.id.count));
		type(share, R.id.content, "");
		// An empty text is refused by a prompt that gives the allowed range.
		click(share, R.id.share);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof PromptDialog);
		assertEquals("分享字数要在1-" + max + "以内", screen(prompt.getWindow().getDecorView()));
		prompt.dismiss();

		// Shared to Weibo with the code line, which the backend takes (140 at most).
		type(share, R.id.content, text);
		// expires_in holds an absolute time: now plus 3 600 000 ms, one hour ahead.
		app.getSharedPreferences("weibo" + PHONE, 0).edit().putString("access_token", "2.00weibo")
				.putLong("expires_in", System.currentTimeMillis() + 3600_000).commit();
		shareTo(share, R.id.sina);
		waitFor("the Weibo post", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void applyToOpenAShopThroughTheMerchantApp() {
		MainActivity main = startApp();
		click(main, R.id.tab3);
		View apply = my(main, R.id.apply);

		// Not installed: the offer to download it; "否" leaves it, "是" opens the backend's download.
		click(apply);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof ConfirmDialog);
		assertEquals("你还没有安装示例商户App，现在下载吗？ | 否 | 是", screen(offer.getWindow().getDecorView()));
		click(offer.findViewById(R.id.negative));
		assertFalse(offer.isShowing());
		// "否" starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		click(apply);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Uri.parse(server.baseUrl() + "/index.php?app=default&act=storeapp"), download.getData());
		// The store app URL points at the test backend.
		assertEquals(ApiUrls.getStoreAppUrl(), download.getDataString());

		// Installed: it opens at its launcher activity.
		ComponentName merchant = new ComponentName("com.taldavan.shop", "com.taldavan.shop.StartActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The activity and its MAIN/LAUNCHER filter together make it the package's launcher
		// activity.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(merchant);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(merchant, launcher);
		// Kept to show that no new dialog opens once the app is installed.
		Dialog last = ShadowDialog.getLatestDialog();
		click(apply);
		assertTrue(ShadowDialog.getLatestDialog() == last);
		assertEquals(merchant, shadowOf(app).getNextStartedActivity().getComponent());
	}

	// ---- the user's ways through the app

	/** Recommend ▸ the goods tile 招牌牛肉汤 (101), once its detail has loaded. */
	private GoodsActivity openGoods(MainActivity main) {
		ListView list = recommendList(main);
		waitFor("the goods", () -> screen(list).contains("热销"));
		click(list.getChildAt(2).findViewById(R.id.left));
		GoodsActivity goods = next(GoodsActivity.class);
		waitFor("the goods detail", () -> text(goods, R.id.shop_name).length() > 0);
		return goods;
	}

	/** The share screen the app opened: its type, name, id and link; closed again. */
	private String shared() {
		ShareActivity share = next(ShareActivity.class);
		Intent intent = share.getIntent();
		String url = intent.getStringExtra("url");
		// The link is absolute and points at the test backend.
		assertTrue(url, url.startsWith(server.baseUrl()));
		// Closed so that the next share starts from the page that opened it.
		back();
		return intent.getStringExtra("type") + " " + intent.getStringExtra("name") + " " + intent.getStringExtra("id")
				+ " " + url.substring(server.baseUrl().length());
	}

	/** Shares the text through the platform's button of the sheet, and returns the toast it gave. */
	private String shareTo(ShareActivity share, int platform) {
		// Cleared so that a null result means this share gave no toast, not an older toast's text.
		ShadowToast.reset();
		click(share, R.id.share);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
		click(sheet.findViewById(platform));
		// Any platform button closes the sheet.
		assertFalse(sheet.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}
}
