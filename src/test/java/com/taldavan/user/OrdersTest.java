package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.OrderCenterActivity;
import com.taldavan.user.activity.OrderDetailActivity;
import com.taldavan.user.activity.OrderEvaluationActivity;
import com.taldavan.user.activity.OrderLookLogisticsActivity;
import com.taldavan.user.activity.OrderSearchActivity;
import com.taldavan.user.im.ChatActivity;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders: the order center's tabs, the order search, the detail, and what the user
 * does as an order moves on. Orders are placed and paid through the backend under the user's
 * session (checkout is CheckoutTest's); server.ship plays the seller.
 */
public class OrdersTest extends AppTest {

	private MainActivity main;
	private String addressId;

	/** A logged-in user with a delivery address and the pay password 123456. */
	private void user() {
		main = startLoggedIn("13900000002", "abc123");
		as("addaddress", "id", "0", "name", "张三", "tel", "13911112222", "zipcode", "230000", "address", "长江路1号",
				"regionid", "211", "region", "");
		addressId = field(as("getaddress"), "id");
		as("setpaypwd", "paypwd", "123456", "pwd", "abc123");
	}

	/**
	 * Places an order of one shop's goods (spec id, count, ...) as the checkout posts it, by express
	 * ("2") or for pickup ("1"), the service shop's with no address; paid from the balance if asked.
	 */
	private String order(String shop, String shipType, boolean paid, String... specs) {
		StringBuilder carts = new StringBuilder();
		for (int i = 0; i < specs.length; i += 2) {
			carts.append(i == 0 ? "" : ",").append("{\"specid\":\"" + specs[i] + "\",\"count\":" + specs[i + 1] + "}");
		}
		String body = "app=api_user&vs_act=neworder&account=" + UserSession.currentUser.username + "&uuid="
				+ UserSession.currentUser.uuid + "&param={\"addrid\":\"" + (shop.equals("3") ? "0" : addressId)
				+ "\",\"list\":[{\"shopid\":\"" + shop + "\",\"shiptype\":\"" + shipType
				+ "\",\"couponid\":\"\",\"remarks\":\"\",\"carts\":[" + carts + "]}]}";
		String id = field(post(body), "orderid");
		if (paid) {
			String money = field(as("orderdetail", "orderid", id), "totalmoney");
			assertTrue(as("payremainder", "orderid", id, "pwd", "123456", "money", money).contains("\"retcode\":\"0\""));
		}
		return id;
	}

	/** The order center from the My tab. */
	private OrderCenterActivity orderCenter() {
		click(main, R.id.tab3);
		click(main, R.id.order);
		return pages(next(OrderCenterActivity.class));
	}

	/** Waits for the order center's five pages and their orders. */
	private OrderCenterActivity pages(OrderCenterActivity center) {
		waitFor("the order pages", () -> {
			for (int tab = 0; tab < 5; tab++) {
				if (list(center, tab) == null || count(list(center, tab)) < 0) {
					return false;
				}
			}
			return true;
		});
		return center;
	}

	/** The order list on the tab's page. */
	private static WjListView list(OrderCenterActivity center, int tab) {
		android.support.v4.app.Fragment page = center.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
		return page == null || page.getView() == null ? null : (WjListView) page.getView().findViewById(R.id.listView);
	}

	/** Taps the order in the list and returns its detail, loaded. */
	private OrderDetailActivity detail(ListView list, int item) {
		list.performItemClick(row(list, item), item + 1, 0);
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitFor("the order detail", () -> text(detail, R.id.order_num).length() > 0);
		return detail;
	}

	private static String tabs(OrderCenterActivity center) {
		StringBuilder out = new StringBuilder();
		for (int id : new int[] { R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 }) {
			out.append(out.length() == 0 ? "" : " ").append(((TextView) center.findViewById(id)).getText());
		}
		return out.toString();
	}

	private static int shownTab(OrderCenterActivity center) {
		return ((ViewPager) center.findViewById(R.id.viewPager)).getCurrentItem();
	}

	/** Types the pay password into the dialog that asks for it and confirms. */
	private void password(Dialog dialog, String password) {
		((EditText) dialog.findViewById(R.id.pwd)).setText(password);
		click(dialog.findViewById(R.id.ok));
	}

	/** Pays from the balance on the pay choice that the row's "付  款" opens. */
	private void payFromRow(View row) {
		click(row.findViewById(R.id.order_tv1));
		waitFor("the pay choice", () -> dialogWith(R.id.taldavan) != null);
		click(dialogWith(R.id.taldavan).findViewById(R.id.taldavan));
		waitFor("the pay password", () -> dialogWith(R.id.pwd) != null);
		password(dialogWith(R.id.pwd), "123456");
	}

	@Test
	public void browseMyOrdersByStatus() {
		user();
		for (int i = 0; i < 11; i++) {
			order("1", "2", false, "1021", "1");
		}
		order("1", "1", true, "1012", "2");
		OrderCenterActivity center = orderCenter();
		// Tabs with orders are marked; the first page of ten, then the next as the list reaches its end.
		assertEquals("待付款* 待发货* 待收取 待消费 已完成", tabs(center));
		assertEquals(0, shownTab(center));
		WjListView unpaid = list(center, 0);
		assertEquals(10, count(unpaid));
		assertTrue(screen(row(unpaid, 0)), screen(row(unpaid, 0)).matches("庐阳小吃店 \\| 1种商品 \\| 酸梅汤 \\| ￥11.00 \\| .* \\| 付  款"));
		unpaid.onLoadMore(0, unpaid.getCount(), unpaid.getCount());
		waitFor("the next page", () -> count(unpaid) == 11);
		assertEquals(0, count(list(center, 2)));

		// A pickup order waiting to ship has no reminder; its one item bought twice is one kind of goods.
		click(center, R.id.tab1);
		assertEquals(1, shownTab(center));
		assertTrue(screen(row(list(center, 1), 0)).matches("庐阳小吃店 \\| 1种商品 \\| 招牌牛肉汤 \\| ￥40.00 \\| [-0-9 :]+"));

		// Paying an order from its row reopens the order center on the tab it was paid from.
		click(center, R.id.tab0);
		payFromRow(row(unpaid, 0));
		OrderCenterActivity again = pages(next(OrderCenterActivity.class));
		assertTrue(center.isFinishing());
		assertEquals(0, shownTab(again));
		assertEquals(10, count(list(again, 0)));
		assertEquals(2, count(list(again, 1)));
	}

	@Test
	public void searchMyOrdersAndPayOne() {
		user();
		String unpaid = order("1", "2", false, "1021", "1");
		order("2", "2", true, "1031", "1");
		OrderCenterActivity center = orderCenter();
		type(center, R.id.keywords, "酸梅");
		click(center, R.id.search_info);
		OrderSearchActivity search = next(OrderSearchActivity.class);
		WjListView results = (WjListView) search.findViewById(R.id.listview);
		waitFor("the results", () -> count(results) == 1);
		assertTrue(screen(row(results, 0)).matches("庐阳小吃店 \\| 1种商品 \\| 酸梅汤 \\| ￥11.00 \\| .* \\| 付  款"));

		type(search, R.id.keywords, "衬衫");
		click(search, R.id.search_info);
		waitFor("the results", () -> screen(results).contains("蜀山服饰 | 1种商品 | 纯棉衬衫 | ￥109.00"));
		type(search, R.id.keywords, "没有的");
		click(search, R.id.search_info);
		waitFor("no results", () -> count(results) == 0);

		// A result's row opens its detail; its pay button pays through the search screen.
		type(search, R.id.keywords, "酸梅");
		click(search, R.id.search_info);
		waitFor("the results", () -> count(results) == 1);
		OrderDetailActivity detail = detail(results, 0);
		assertEquals("等待买家付款", text(detail, R.id.order_status_name));
		back();
		payFromRow(row(results, 0));
		toast("支付成功！");
		next(OrderCenterActivity.class);
		assertTrue(search.isFinishing());
		assertEquals("20", field(as("orderdetail", "orderid", unpaid), "status"));
	}

	@Test
	public void viewAnOrderAndContactItsShop() {
		user();
		order("1", "2", true, "1012", "2", "1021", "1");
		OrderCenterActivity center = orderCenter();
		OrderDetailActivity detail = detail(list(center, 1), 0);
		assertTrue(screen(detail), screen(detail).matches("等待卖家发货 \\| 2\\d+ \\| [-0-9 :]+ \\| [-0-9 :]+ \\| 张三 \\| 13911112222 \\| "
				+ "安徽 合肥 庐阳区 长江路1号 \\| 庐阳小吃店 \\| 联系卖家 \\| 拨打电话 \\| 招牌牛肉汤 \\| 份量：大份 \\| ￥40.00 \\| 2 \\| "
				+ "酸梅汤 \\| ￥6.00 \\| 1 \\| 实付款（含运费￥5.00）: \\| ￥51.00 \\| 申请退款 \\| 提醒发货 \\| .*"));
		// Not shipped yet: no shipping line to track.
		assertEquals(View.GONE, detail.findViewById(R.id.flow_layout).getVisibility());

		click(detail, R.id.phone);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:0551-62000001", call.getAction() + " " + call.getData());
		click(detail, R.id.chat);
		assertEquals("shop1", next(ChatActivity.class).getIntent().getStringExtra("userId"));
		back();
		ListView goods = (ListView) detail.findViewById(R.id.order_listview);
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName() + " 101", open.getComponent().getClassName() + " " + open.getStringExtra("goods_id"));
	}

	@Test
	public void remindTheSellerToShip() {
		user();
		order("1", "1", true, "1021", "1");
		order("1", "2", true, "1012", "1");
		OrderCenterActivity center = orderCenter();
		ListView toShip = list(center, 1);
		assertEquals(View.INVISIBLE, row(toShip, 1).findViewById(R.id.order_tv1).getVisibility());
		click(row(toShip, 0).findViewById(R.id.order_tv1));
		toast("提醒发货成功！");
		click(row(toShip, 0).findViewById(R.id.order_tv1));
		toast("亲，您已经提醒过啦！");

		OrderDetailActivity detail = detail(toShip, 0);
		ShadowToast.reset();
		assertEquals("提醒发货", text(detail, R.id.tv_operation2));
		click(detail, R.id.tv_operation2);
		toast("亲，您已经提醒过啦！");
	}

	@Test
	public void confirmReceiptWithThePayPassword() {
		user();
		String first = order("1", "2", true, "1012", "1");
		String second = order("2", "2", true, "1031", "1");
		server.ship(first);
		server.ship(second);
		OrderCenterActivity center = orderCenter();
		click(center, R.id.tab2);
		ListView toReceive = list(center, 2);
		click(row(toReceive, 1).findViewById(R.id.order_tv1));
		Dialog dialog = dialogWith(R.id.pwd);
		assertEquals("确认收货 | 确定", dialogText(dialog));
		password(dialog, "");
		toast("支付密码不能为空！");
		password(dialog, "654321");
		toast("支付密码不正确！");
		password(dialog, "123456");
		toast("确认收货成功！");
		assertFalse(server.lastAddress("dealorder").contains("123456"));

		// The order center opens again on the tab the order was received from; the order has moved on.
		OrderCenterActivity again = pages(next(OrderCenterActivity.class));
		assertTrue(center.isFinishing());
		assertEquals(2, shownTab(again));
		assertEquals("待付款 待发货 待收取* 待消费 已完成", tabs(again));
		assertEquals(1, count(list(again, 4)));
		assertEquals("评  价", ((TextView) row(list(again, 4), 0).findViewById(R.id.order_tv1)).getText().toString());

		// From the detail, which reloads in place.
		OrderDetailActivity detail = detail(list(again, 2), 0);
		assertEquals("等待买家收货", text(detail, R.id.order_status_name));
		assertTrue(screen(detail).contains("顺丰速运("));
		click(detail, R.id.tv_operation2);
		password(dialogWith(R.id.pwd), "123456");
		waitFor("the order received", () -> text(detail, R.id.order_status_name).equals("等待买家评价"));
		assertTrue(screen(detail).endsWith("评  价 | 申请售后 | 微店"));
		back();
		waitFor("the order center", () -> list(again, 4) != null && count(list(again, 4)) == 2);
		assertEquals(0, count(list(again, 2)));
	}

	@Test
	public void refundBeforeShipping() {
		user();
		String first = order("1", "2", true, "1012", "1");
		String second = order("1", "2", true, "1021", "1");
		OrderCenterActivity center = orderCenter();
		OrderDetailActivity detail = detail(list(center, 1), 1);
		click(detail, R.id.tv_operation1);
		Dialog sure = dialogWith(R.id.positive);
		assertEquals("您确定要退款吗？ | 取    消 | 确    定", dialogText(sure));
		click(sure.findViewById(R.id.positive));
		toast("申请退款成功！");
		assertTrue(detail.isFinishing());
		assertEquals("0", field(as("orderdetail", "orderid", first), "status"));
		assertTrue(as("checkremainder").contains("\"remainder\":\"489.00\""));
		waitFor("the order center", () -> list(center, 1) != null && count(list(center, 1)) == 1);

		// Shipped meanwhile: the backend refuses, and the detail stays.
		OrderDetailActivity other = detail(list(center, 1), 0);
		server.ship(second);
		click(other, R.id.tv_operation1);
		click(dialogWith(R.id.positive).findViewById(R.id.positive));
		toast("对不起，退款失败，请联系示例商城客服！");
		assertFalse(other.isFinishing());
	}

	@Test
	public void returnUnusedServiceTickets() {
		user();
		String id = order("3", "2", true, "1051", "3");
		OrderCenterActivity center = orderCenter();
		OrderDetailActivity detail = detail(list(center, 3), 0);
		assertTrue(screen(detail), screen(detail).matches(".*精致洗车券 \\| ￥90.00 \\| 3 \\| 券码 \\| \\d{10} \\| \\d{10} \\| \\d{10} \\| .* \\| 退  券 \\| .*"));
		click(detail, R.id.tv_operation1);
		Dialog tickets = dialogWith(R.id.ticket_listview);
		click(tickets.findViewById(R.id.ok));
		toast("亲，请选择券号哦！");
		ListView list = (ListView) tickets.findViewById(R.id.ticket_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 0);
		click(tickets.findViewById(R.id.ok));
		toast("退券成功！");

		// The detail opens again with the tickets returned; one is left to return.
		OrderDetailActivity again = next(OrderDetailActivity.class);
		assertTrue(detail.isFinishing());
		waitFor("the order detail", () -> text(again, R.id.order_num).length() > 0);
		assertTrue(screen(again), screen(again).matches(".*券码 \\| \\d{10}  \\(已退券\\) \\| \\d{10} \\| \\d{10}  \\(已退券\\) \\| .* \\| 退  券 \\| .*"));
		assertTrue(as("checkremainder").contains("\"remainder\":\"470.00\""));
		assertEquals("35", field(as("orderdetail", "orderid", id), "status"));
	}

	@Test
	public void evaluateAnOrder() {
		user();
		String id = order("1", "2", true, "1012", "2", "1021", "1");
		server.ship(id);
		as("dealorder", "type", "2", "orderid", id, "paypwd", "123456");
		OrderCenterActivity center = orderCenter();
		click(center, R.id.tab4);
		click(row(list(center, 4), 0).findViewById(R.id.order_tv1));
		OrderEvaluationActivity evaluation = next(OrderEvaluationActivity.class);
		ListView rows = (ListView) evaluation.findViewById(R.id.listview);
		waitFor("the goods", () -> rows.getChildCount() == 2);

		// Each goods item needs its three ratings and a text.
		String[] prompts = { "亲，请为商品质量评分吧！", "亲，请为服务态度评分吧！", "亲，请为物流速度评分吧！" };
		int[] bars = { R.id.goods_quality_ratingbar, R.id.service_attitude_ratingbar, R.id.logistics_speed_ratingbar };
		for (int i = 0; i < 3; i++) {
			click(evaluation, R.id.evaluate);
			assertEquals(prompts[i], dialogText(ShadowDialog.getLatestDialog()));
			((RatingBar) rows.getChildAt(0).findViewById(bars[i])).setRating(3);
			((RatingBar) rows.getChildAt(1).findViewById(bars[i])).setRating(2);
		}
		// The first text is typed while the second is still missing: it is sent as typed all the same.
		((EditText) rows.getChildAt(0).findViewById(R.id.eval_content)).setText("汤很香 & 好喝");
		click(evaluation, R.id.evaluate);
		assertEquals("亲，评价内容不能为空哦！", dialogText(ShadowDialog.getLatestDialog()));
		((EditText) rows.getChildAt(1).findViewById(R.id.eval_content)).setText("解暑");
		click(evaluation, R.id.evaluate);
		toast("评价成功！");

		// Back to the order center on the tab the evaluation came from; the order no longer asks for one.
		OrderCenterActivity again = pages(next(OrderCenterActivity.class));
		assertEquals(4, shownTab(again));
		assertEquals(View.INVISIBLE, row(list(again, 4), 0).findViewById(R.id.order_tv1).getVisibility());
		assertEquals("1", field(as("orderdetail", "orderid", id), "eval"));
		assertTrue(request("app=api_user&vs_act=getgoodscomment&id=101").contains("\"content\":\"汤很香 \\u0026 好喝\""));
		assertTrue(request("app=api_user&vs_act=getgoodscomment&id=102").contains("\"content\":\"解暑\""));
	}

	@Test
	public void trackAnOrdersLogistics() {
		user();
		String id = order("1", "2", true, "1012", "2");
		server.ship(id);
		String waybill = field(as("orderdetail", "orderid", id), "shipingno");
		OrderCenterActivity center = orderCenter();
		OrderDetailActivity detail = detail(list(center, 2), 0);
		assertEquals("中通快递(" + waybill + ")", text(detail, R.id.flow_name));
		click(detail, R.id.flow_layout);
		OrderLookLogisticsActivity logistics = next(OrderLookLogisticsActivity.class);
		waitFor("the tracking", () -> screen(logistics).contains("揽收"));
		assertTrue(screen(logistics), screen(logistics).matches("中通快递 \\| 运单号码: " + waybill + " \\| 2\\d+ \\| [-0-9]+ \\| "
				+ "招牌牛肉汤 \\| 份量：大份 \\| ￥40.00 \\| 2 \\| 卖家已发货，中通快递 已揽收 \\| [-0-9 :]+ \\| .*"));
		ListView goods = (ListView) logistics.findViewById(R.id.order_listview);
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		assertEquals("101", shadowOf(app).getNextStartedActivity().getStringExtra("goods_id"));
	}
}
