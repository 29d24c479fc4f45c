package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.GoodsDescActivity;
import com.taldavan.user.activity.GoodsDetailActivity;
import com.taldavan.user.activity.GoodsSpecificActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.OrderVerifyActivity;
import com.taldavan.user.im.ChatActivity;
import com.taldavan.user.util.UserSession;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods detail, spec sheet, cart and buy now, run from the app's start against the
 * backend stand-in's catalogue (goods 101 two sizes, 103 colour and size, 105 a service, 106 an
 * outside link).
 */
public class GoodsAndCartTest extends AppTest {

	/**
	 * These must match the account that registerAccount and startLoggedIn create, since the same
	 * values log in through the UI.
	 */
	private static final String PHONE = "13900000001", PWD = "abc123";

	/** The goods screen as every goods link opens it, once its detail has loaded. */
	private GoodsActivity openGoods(String id) {
		// Started from whichever activity is on top so the goods screen joins the same back stack,
		// where next() picks it up.
		Intent intent = new Intent(top(), GoodsActivity.class);
		intent.putExtra("goods_id", id);
		top().startActivity(intent);
		GoodsActivity goods = next(GoodsActivity.class);
		// An empty shop name means the detail request has not answered yet; a non-empty one is the
		// sign the screen is filled.
		waitFor("the goods detail", () -> text(goods, R.id.shop_name).length() > 0);
		return goods;
	}

	/** The cart's total, in the bar below the list. */
	private static String total(MainActivity main) {
		// Looked up inside the parent of select_all so the bar's price is read, not a row's view
		// with the same id.
		return ((TextView) ((View) main.findViewById(R.id.select_all).getParent()).findViewById(R.id.price)).getText().toString();
	}

	/** The row of a list (or cell of a grid) that shows the text. */
	private static View row(View root, String text) {
		View view = find(root, text);
		// Fails with the text as the message instead of a null pointer further up.
		assertNotNull(text, view);
		// Climbs until the parent is the list or grid itself, so the returned view is the whole
		// row or cell.
		while (!(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		return view;
	}

	/** Taps the row or cell that shows the text, as the list reports a tap. */
	private void tapItem(View root, String text) {
		View row = row(root, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// The adapter position and item id come from the list, so performItemClick reaches the
		// item listener exactly as a real tap does.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		// Runs the work the listener posted before the caller asserts.
		idle();
	}

	private static View dialogView() {
		// The most recent dialog, which callers rely on being the sheet or prompt they just
		// opened.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private PopupWindow popup() {
		return shadowOf(app).getLatestPopupWindow();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private String session() {
		// Read from the user the app logged in with, so raw requests act on the same account the
		// screens show.
		return "&account=" + UserSession.currentUser.username + "&uuid=" + UserSession.currentUser.uuid;
	}

	private static String enc(String text) {
		// Chinese names and addresses go into the query string as UTF-8 percent escapes.
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/** Another buyer orders goods 101 (small), picks it up and evaluates it, as the backend records it. */
	private void otherBuyerEvaluates(String content) {
		registerAccount("13900000009", "abc123");
		String login = request("app=api_user&vs_act=login&account=13900000009&pwd=abc123");
		// The buyer's own session is built from the uuid the login answer returns.
		String buyerSession = "&account=13900000009&uuid=" + field(login, "uuid");
		request("app=api_user&vs_act=setpaypwd&pwd=abc123&paypwd=123456" + buyerSession);
		request("app=api_user&vs_act=addaddress&id=0&name=" + enc("李四") + "&tel=13900000009&address=" + enc("长江中路1号")
				+ "&regionid=211" + buyerSession);
		// The address just added is looked up to get the id the order needs.
		String addr = field(request("app=api_user&vs_act=getaddress" + buyerSession), "id");
		String order = field(post("app=api_user&vs_act=neworder&param={\"addrid\":\"" + addr
				+ "\",\"list\":[{\"shopid\":\"1\",\"specid\":\"1011\",\"count\":1,\"shiptype\":\"1\"}]}" + buyerSession), "orderid");
		// Pays 15 from the balance, the price of the small size shown in the cart test.
		request("app=api_user&vs_act=payremainder&orderid=" + order + "&pwd=123456&money=15" + buyerSession);
		assertTrue(server.ship(order) && server.ship(order));
		String recid = field(request("app=api_user&vs_act=orderdetail&orderid=" + order + buyerSession), "recid");
		String reply = post("app=api_user&vs_act=comment&id=" + order + "&param=[{\"recid\":\"" + recid
				+ "\",\"content\":\"" + enc(content) + "\",\"goodseval\":5,\"sereval\":5,\"shipeval\":5}]" + buyerSession);
		// A retcode of 0 is the backend's success answer.
		assertTrue(reply, reply.contains("\"retcode\":\"0\""));
	}

	@Test
	public void viewGoodsAndOutsideLinkGoods() {
		startApp();
		GoodsActivity goods = openGoods("103");
		System.out.println("screen GoodsActivity: " + screen(goods));
		assertTrue(screen(goods).contains("纯棉衬衫 | ￥99.0 | ￥129.0 | 收藏 | 37 | 35人"));
		assertTrue(screen(goods).contains("蜀山服饰 | 10:00-22:00 | 合肥市蜀山区黄山路200号 | 联系卖家 | 加入购物车 | 立即购买"));
		// two pictures: the first on top, the next added below it
		assertEquals(View.VISIBLE, goods.findViewById(R.id.pic).getVisibility());
		// The first picture fills pic and the next one is appended, giving two children.
		assertEquals(2, ((ViewGroup) goods.findViewById(R.id.pic_layout)).getChildCount());

		// goods sold elsewhere: no cart, description or contact; "去看看" opens the link in the app
		GoodsActivity outside = openGoods("106");
		assertEquals(View.GONE, outside.findViewById(R.id.add_cart_tv).getVisibility());
		assertEquals(View.GONE, outside.findViewById(R.id.descLayout).getVisibility());
		assertEquals(View.GONE, outside.findViewById(R.id.contact_shop).getVisibility());
		assertEquals("去看看", text(outside, R.id.buy_now_tv));
		click(outside, R.id.buy_now_tv);
		GoodsDetailActivity page = next(GoodsDetailActivity.class);
		// The page's WebView is the first child of the content view.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://shoes.example.com/item/106", shadowOf(web).getLastLoadedUrl());

		// a goods the backend no longer has: the code's message, and the screen closes
		Intent intent = new Intent(top(), GoodsActivity.class);
		intent.putExtra("goods_id", "999");
		top().startActivity(intent);
		// Goods 999 is not in the catalogue.
		GoodsActivity gone = next(GoodsActivity.class);
		waitFor("the screen to close", gone::isFinishing);
		assertEquals("亲，该商品已经被删除或下架！", toast());
	}

	@Test
	public void chooseSpecAndQuantityThenBuyNowWithIt() {
		startLoggedIn(PHONE, PWD);
		// the backend already holds one blue L in this user's cart: one of its two left
		request("app=api_user&vs_act=addcart&shopid=2&goodsid=103&featureid=1033&amount=1" + session());
		GoodsActivity goods = openGoods("103");
		click(goods, R.id.color_size);
		// Before anything is chosen the sheet lists colours, sizes and a count starting at 1.
		assertTrue(screen(dialogView()).contains("颜色 | 蓝色 | 白色 | 尺码 | 购买数量 | － | 1 | ＋ | 确定"));
		click(dialogView().findViewById(R.id.ok));
		assertEquals("亲！请选择“颜色”", toast());
		// Sizes appear only after a colour is picked.
		tapItem(dialogView(), "白色");
		assertTrue(screen(dialogView()).contains("尺码 | M | L | 购买数量"));
		click(dialogView().findViewById(R.id.ok));
		assertEquals("亲！请选择“尺码”", toast());
		tapItem(dialogView(), "L");
		// White L shows its own stock of 15.
		assertTrue(screen(dialogView()).startsWith("纯棉衬衫 | ￥99.0 | 库存：15"));
		// The count does not go below 1.
		click(dialogView().findViewById(R.id.decrease));
		assertEquals("1", ((TextView) dialogView().findViewById(R.id.buy_number)).getText().toString());
		click(dialogView().findViewById(R.id.increase));
		click(dialogView().findViewById(R.id.increase));
		// another colour: the size is chosen again, and three blue L are more than the stock of two
		tapItem(dialogView(), "蓝色");
		tapItem(dialogView(), "L");
		// Blue L costs more and shows a stock of 2, while the count is now 3.
		assertTrue(screen(dialogView()).startsWith("纯棉衬衫 | ￥109.0 | 库存：2"));
		click(dialogView().findViewById(R.id.ok));
		assertEquals("亲，当前商品库存量不足啊！", toast());
		click(dialogView().findViewById(R.id.decrease));
		// Held before the count is typed so its dismissal can be checked after ok.
		Dialog sheet = ShadowDialog.getLatestDialog();
		// a count typed into the field is the one checked against the stock
		((TextView) dialogView().findViewById(R.id.buy_number)).setText("3");
		click(dialogView().findViewById(R.id.ok));
		// Still showing: the typed 3 exceeds the stock of 2 and is refused.
		assertTrue(sheet.isShowing());
		((TextView) dialogView().findViewById(R.id.buy_number)).setText("2");
		click(dialogView().findViewById(R.id.ok));
		// 2 fits the stock, so ok closes the sheet.
		assertFalse(sheet.isShowing());

		// the chosen spec and count go with the next action: two more blue L are more than the stock
		click(goods, R.id.add_cart_tv);
		// The sheet allowed 2, but the backend adds the one blue L already in the cart: 1 + 2
		// exceeds 2.
		waitFor("the backend's answer", () -> "此商品库存不足！".equals(toast()));
		click(goods, R.id.buy_now_tv);
		OrderVerifyActivity order = next(OrderVerifyActivity.class);
		System.out.println("screen OrderVerifyActivity: " + screen(order));
		// Buy now skips the cart, so the same 2 reach checkout.
		assertTrue(screen(order).contains("蜀山服饰 | 纯棉衬衫 | ￥109.0 | 颜色：蓝色 尺码：L | 2"));
	}

	@Test
	public void guestAddsToCartAfterLoginAndTheCartHoldsIt() {
		registerAccount(PHONE, PWD);
		startApp();
		GoodsActivity goods = openGoods("101");
		click(goods, R.id.add_cart_tv);
		// The first tap as a guest leads to the login; the app then returns to the goods screen.
		logIn(PHONE, PWD);
		assertEquals(goods, top());
		click(goods, R.id.add_cart_tv);
		// Large portion, spec 1012, as the cart check below confirms.
		tapItem(dialogView(), "大份");
		assertTrue(screen(dialogView()).startsWith("招牌牛肉汤 | ￥20.0 | 库存：100"));
		// From 1 to 2, the count the cart then shows.
		click(dialogView().findViewById(R.id.increase));
		click(dialogView().findViewById(R.id.ok));
		MainActivity main = next(MainActivity.class);
		waitFor("the cart", () -> screen(main).contains("招牌牛肉汤"));
		System.out.println("screen MainActivity (cart): " + screen(main));
		assertTrue(screen(main).startsWith("庐阳小吃店 | 招牌牛肉汤 | 份量：大份 | ￥20.0 | ￥18.0 | 2 | 全选"));
		String cart = request("app=api_user&vs_act=getcart" + session());
		assertEquals("1012", field(cart, "featureid"));
		assertEquals("2", field(cart, "count"));
	}

	@Test
	public void buyServiceGoodsNowGoesStraightToCheckout() {
		startLoggedIn(PHONE, PWD);
		GoodsActivity goods = openGoods("105");
		// a service is bought, not put in the cart
		assertEquals(View.GONE, goods.findViewById(R.id.add_cart_tv).getVisibility());
		// a service needs a bound phone, which the backend does not have yet
		click(goods, R.id.buy_now_tv);
		waitFor("the refusal", () -> "亲，购买虚拟商品要绑定手机号码，快去个人账户绑定吧！".equals(toast()));
		// checkmobile comes first so that smsCode has a code for this phone to bind with.
		request("app=api_user&vs_act=checkmobile&type=1&mobile=" + PHONE);
		request("app=api_user&vs_act=bindmob&mobile=" + PHONE + "&code=" + server.smsCode(PHONE) + session());
		click(goods, R.id.buy_now_tv);
		// no specs to choose: the whole stock applies
		waitFor("the spec sheet", () -> screen(dialogView()).startsWith("精致洗车券 | ￥30.0 | 库存：500"));
		// The app records the bound phone in the session once the backend reports it.
		assertEquals(PHONE, UserSession.boundMobile);
		// From 1 to 2, the count checkout then shows.
		click(dialogView().findViewById(R.id.increase));
		click(dialogView().findViewById(R.id.ok));
		OrderVerifyActivity order = next(OrderVerifyActivity.class);
		System.out.println("screen OrderVerifyActivity: " + screen(order));
		assertTrue(screen(order).contains("包河洗车 | 精致洗车券 | ￥30.0 | 2"));
	}

	@Test
	public void collectAndUncollect() {
		registerAccount(PHONE, PWD);
		startApp();
		GoodsActivity goods = openGoods("101");
		// As a guest this tap leads to the login; the next tap collects.
		click(goods, R.id.goods_collect);
		logIn(PHONE, PWD);
		click(goods, R.id.goods_collect);
		waitFor("collected", () -> "已收藏".equals(text(goods, R.id.goods_collect)));
		assertEquals("恭喜，商品收藏成功！", toast());
		String status = "app=api_user&vs_act=goodscollectstatus&id=101" + session();
		// retcode 0 here means the goods is collected; after uncollecting it becomes 1.
		assertEquals("0", field(request(status), "retcode"));

		// Reopening loads the collect state from the backend rather than from the old screen.
		back();
		GoodsActivity again = openGoods("101");
		waitFor("the collect state", () -> "已收藏".equals(text(again, R.id.goods_collect)));
		click(again, R.id.goods_collect);
		waitFor("uncollected", () -> "收藏".equals(text(again, R.id.goods_collect)));
		assertEquals("取消商品收藏成功！", toast());
		assertEquals("1", field(request(status), "retcode"));
	}

	@Test
	public void descriptionEvaluationsParametersAndRelatedGoods() {
		// Seeded before the app starts so the goods detail counts one evaluation.
		otherBuyerEvaluates("汤很鲜");
		startApp();
		GoodsActivity goods = openGoods("101");
		assertEquals("1", text(goods, R.id.evalution_count));
		click(goods, R.id.desc);
		GoodsDescActivity desc = next(GoodsDescActivity.class);
		assertEquals(server.baseUrl() + "/page/desc?id=101",
				shadowOf((WebView) desc.findViewById(R.id.webView)).getLastLoadedUrl());
		back();

		click(goods, R.id.user_evaluation_rl);
		GoodsSpecificActivity detail = next(GoodsSpecificActivity.class);
		waitFor("the evaluations", () -> find(detail.getWindow().getDecorView(), "汤很鲜") != null);
		System.out.println("screen GoodsSpecificActivity: " + screen(detail));
		assertTrue(screen(detail).contains("评价 | 1 | 产品参数 | 推荐"));
		// The evaluation row shows the spec the other buyer ordered, the small one.
		assertTrue(screen(row(detail.getWindow().getDecorView(), "汤很鲜")).contains("份量：小份"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.evaluation_bottom).getVisibility());

		click(detail, R.id.product_params);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.params_bottom).getVisibility());
		ViewGroup pages = (ViewGroup) detail.findViewById(R.id.viewPager);
		waitFor("the parameters page", () -> {
			// Each page of the pager is searched, not a fixed index, for a WebView that loaded the
			// parameters page.
			for (int i = 0; i < pages.getChildCount(); i++) {
				View web = pages.getChildAt(i).findViewById(R.id.webView);
				if (web != null && (server.baseUrl() + "/page/params?id=101").equals(shadowOf((WebView) web).getLastLoadedUrl()))
					return true;
			}
			return false;
		});

		click(detail, R.id.recommend_about);
		waitFor("the related goods", () -> find(detail.getWindow().getDecorView(), "酸梅汤") != null);
		// Tapping a related goods opens a new goods screen for it.
		tapItem(detail.getWindow().getDecorView(), "酸梅汤");
		GoodsActivity related = next(GoodsActivity.class);
		waitFor("the related goods' detail", () -> "酸梅汤".equals(text(related, R.id.goods_name)));
	}

	@Test
	public void goodsMenuAndContactTheSeller() {
		registerAccount(PHONE, PWD);
		startApp();
		GoodsActivity goods = openGoods("103");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		click(goods, R.id.goods_name);
		// The name opens a menu popup with these three items.
		assertEquals("复制标题 | 复制链接 | 举报", screen(popup().getContentView()));
		tapItem(popup().getContentView(), "复制标题");
		assertEquals("纯棉衬衫", clipboard.getText().toString());
		assertEquals("商品标题已经复制到剪切板！", toast());
		// Picking an item closes the popup.
		assertFalse(popup().isShowing());
		// The red arrow beside the name opens the same menu.
		click(goods, R.id.name_red_arrow);
		tapItem(popup().getContentView(), "复制链接");
		assertEquals(server.baseUrl() + "/page/goods?id=103", clipboard.getText().toString());
		click(goods, R.id.name_red_arrow);
		tapItem(popup().getContentView(), "举报");
		assertEquals("感谢您的反馈，我们会认真核实信息！", toast());

		click(goods, R.id.contact_shop);
		assertEquals("拨打电话 | 在线咨询", screen(popup().getContentView()));
		click(popup().getContentView().findViewById(R.id.phone));
		// The phone item starts a direct call to the shop's number.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0551-62000002", call.getDataString());
		// a guest logs in first, then the chat with the shop opens
		click(goods, R.id.contact_shop);
		click(popup().getContentView().findViewById(R.id.chat));
		logIn(PHONE, PWD);
		ChatActivity chat = next(ChatActivity.class);
		// The chat partner is the shop's id prefixed with "shop".
		assertEquals("shop2", chat.getIntent().getStringExtra("userId"));
		System.out.println("screen ChatActivity: " + screen(chat));
		assertTrue(screen(chat).startsWith("蜀山服饰"));
	}

	@Test
	@Config(qualifiers = "h1000dp") // a screen tall enough for the whole cart
	public void manageTheCart() {
		MainActivity main = startLoggedIn(PHONE, PWD);
		// Seeded through the backend so the cart tab loads them.
		request("app=api_user&vs_act=addcart&shopid=1&goodsid=101&featureid=1011&amount=2" + session());
		request("app=api_user&vs_act=addcart&shopid=2&goodsid=103&featureid=1031&amount=1" + session());
		click(main, R.id.tab2);
		View root = main.getWindow().getDecorView();
		waitFor("the cart", () -> find(root, "纯棉衬衫") != null);
		// added elsewhere: the top bar's refresh loads it
		request("app=api_user&vs_act=addcart&shopid=2&goodsid=104&featureid=1041&amount=1" + session());
		click(main, R.id.refresh);
		waitFor("the reloaded cart", () -> find(root, "休闲长裤") != null);
		System.out.println("screen MainActivity (cart): " + screen(main));
		assertTrue(screen(main).startsWith("庐阳小吃店 | 招牌牛肉汤 | 份量：小份 | ￥15.0 | ￥18.0 | 2 | 蜀山服饰 | 纯棉衬衫 | "
				+ "颜色：白色 尺码：M | ￥99.0 | ￥129.0 | 1 | 休闲长裤 | 尺码：30 | ￥129.0 | ￥129.0 | 1 | 全选"));
		click(main, R.id.settlement);
		// Settlement is refused while nothing is checked.
		assertEquals("亲，您还没有选择商品哦", toast());

		// one goods, then its whole shop
		click(row(root, "招牌牛肉汤").findViewById(R.id.select));
		// 2 × ￥15.
		assertEquals("￥30.00", total(main));
		click(row(root, "蜀山服饰").findViewById(R.id.select));
		// Checking the shop checks both its goods: 30 + 99 + 129.
		assertEquals("￥258.00", total(main));
		// a count: up twice in the dialog, stored by the backend; more than the stock is refused
		click(row(root, "纯棉衬衫").findViewById(R.id.count));
		click(dialogView().findViewById(R.id.increase));
		click(dialogView().findViewById(R.id.increase));
		click(dialogView().findViewById(R.id.ok));
		// Three shirts: 30 + 3 × 99 + 129.
		waitFor("the new count", () -> "￥456.00".equals(total(main)));
		assertEquals("3", ((TextView) row(root, "纯棉衬衫").findViewById(R.id.count)).getText().toString());
		click(row(root, "休闲长裤").findViewById(R.id.count));
		// the dialog shown again starts from this goods' count
		assertEquals("1", ((TextView) dialogView().findViewById(R.id.count)).getText().toString());
		((TextView) dialogView().findViewById(R.id.count)).setText("11");
		click(dialogView().findViewById(R.id.ok));
		// 11 exceeds the stock, so the count stays 1.
		waitFor("the refusal", () -> "库存不足".equals(toast()));
		assertEquals("1", ((TextView) row(root, "休闲长裤").findViewById(R.id.count)).getText().toString());

		// delete the checked soup after the confirmation
		click(row(root, "蜀山服饰").findViewById(R.id.select));
		// Unchecking the shop takes both its goods off, leaving 30.
		assertEquals("￥30.00", total(main));
		click(main, R.id.delete);
		assertTrue(screen(dialogView()).contains("确定删除吗？"));
		click(find(dialogView(), "确定"));
		waitFor("the deletion", () -> find(root, "招牌牛肉汤") == null);
		// The deleted goods was the only one still checked.
		assertEquals("￥0.00", total(main));
		String cart = request("app=api_user&vs_act=getcart" + session());
		assertFalse(cart.contains("招牌牛肉汤"));
		// The stored count of 3 outlives the deletion of the other shop's goods.
		assertTrue(cart.contains("\"count\":3"));

		// check out all that is left
		click(main, R.id.select_all);
		// What is left: 3 × 99 + 129.
		assertEquals("￥426.00", total(main));
		click(main, R.id.settlement);
		OrderVerifyActivity order = next(OrderVerifyActivity.class);
		// Checkout knows its goods came from the cart.
		assertTrue(order.getIntent().getBooleanExtra("cart", false));
		assertTrue(screen(order).contains("蜀山服饰 | 纯棉衬衫 | ￥99.0 | 颜色：白色 尺码：M | 3 | 休闲长裤 | ￥129.0 | 尺码：30 | 1"));
		back();

		// a row opens its goods
		tapItem(root, "纯棉衬衫");
		GoodsActivity goods = next(GoodsActivity.class);
		waitFor("the goods", () -> "纯棉衬衫".equals(text(goods, R.id.goods_name)));
	}
}
