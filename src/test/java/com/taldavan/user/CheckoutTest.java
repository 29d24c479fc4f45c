package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.taldavan.user.activity.DeliveryAddressActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.OrderVerifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout, another delivery address picked at checkout and paying the order,
 * from a cart the user filled. The cart, the addresses and the pay password, which other screens
 * make, are seeded through the backend under the app's own session.
 */
public class CheckoutTest extends AppTest {

	private MainActivity main;

	private void addAddress(String name, String address) {
		as("addaddress", "id", "0", "name", name, "tel", "13911112222", "zipcode", "230000", "address", address,
				"regionid", "211", "region", "");
	}

	/** A logged-in user with the goods (goods id, spec id, count, ...) in the cart. */
	private void userWithCart(boolean address, boolean payPassword, String... goods) {
		main = startLoggedIn("13900000001", "abc123");
		if (address) {
			addAddress("张三", "长江路1号");
		}
		if (payPassword) {
			as("setpaypwd", "paypwd", "123456", "pwd", "abc123");
		}
		for (int i = 0; i < goods.length; i += 3) {
			as("addcart", "goodsid", goods[i], "featureid", goods[i + 1], "amount", goods[i + 2]);
		}
	}

	/** The Cart tab, all goods checked, settled: the checkout screen with its address loaded. */
	private OrderVerifyActivity checkout() {
		click(main, R.id.tab2);
		android.widget.ExpandableListView cart = (android.widget.ExpandableListView) main.findViewById(R.id.listView);
		waitFor("the cart", () -> cart.getExpandableListAdapter() != null && cart.getExpandableListAdapter().getGroupCount() > 0);
		click(main, R.id.select_all);
		click(main, R.id.settlement);
		OrderVerifyActivity verify = next(OrderVerifyActivity.class);
		settle();
		return verify;
	}

	/** Waits until the app's requests have come back: its loading dialog shows while they run. */
	@Override
	protected void settle() {
		waitFor("the app's requests", () -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d.getClass().getSimpleName().equals("LoadingDialog2") && d.isShowing()));
	}

	/** The texts of the dialogs on show. */
	private static String dialogs() {
		StringBuilder out = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				out.append(dialogText(d)).append('\n');
			}
		}
		return out.toString();
	}

	/** The view with the id that the user sees (the rows of a list repeat their ids). */
	private static View shown(Activity activity, int id) {
		java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
		views.add(activity.getWindow().getDecorView());
		while (!views.isEmpty()) {
			View v = views.poll();
			if (v.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (v.getId() == id) {
				return v;
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					views.add(((ViewGroup) v).getChildAt(i));
				}
			}
		}
		throw new AssertionError("no view shown with id " + id);
	}

	/** Types into the field the user sees, then moves on to the buy button. */
	private void typeShown(Activity activity, int id, String text) {
		EditText edit = (EditText) shown(activity, id);
		edit.requestFocus();
		edit.setText(text);
		activity.findViewById(R.id.buy).requestFocus();
		idle();
	}

	/** Opens the shop's coupon sheet and waits for its list. */
	private Dialog coupons(OrderVerifyActivity verify) {
		click(shown(verify, R.id.coupon_use_layout));
		Dialog coupons = dialogWith(R.id.cancel);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		waitFor("the coupons", () -> list.getAdapter().getCount() == 1);
		return coupons;
	}

	/** Submits the checkout and waits for the pay choice. */
	private Dialog submit(OrderVerifyActivity verify) {
		click(verify, R.id.buy);
		waitFor("the pay choice", () -> dialogWith(R.id.yl) != null);
		return dialogWith(R.id.yl);
	}

	@Test
	public void confirmAnOrderFromTheCart() {
		userWithCart(true, true, "101", "1012", "2", "102", "1021", "1");
		as("receivecoupon", "id", "401");
		OrderVerifyActivity verify = checkout();
		waitFor("the order address", () -> screen(verify).contains("张三 | 13911112222 | 安徽 合肥 庐阳区 长江路1号"));
		System.out.println("screen OrderVerifyActivity: " + screen(verify));
		assertTrue(screen(verify).contains("庐阳小吃店 | 招牌牛肉汤 | ￥20.0 | 份量：大份 | 2 | 酸梅汤 | ￥6.0 | 1"));
		assertEquals("￥46.0", text(verify, R.id.total_money));

		// Delivery first: nothing chosen is refused; express fetches the shop's fee.
		click(verify, R.id.buy);
		assertEquals("请选择配送方式！", ShadowToast.getTextOfLatestToast());
		click(shown(verify, R.id.delivery));
		waitFor("the delivery fee", () -> "￥5.0".equals(text(verify, R.id.total_carriage)));
		assertEquals("￥51.0", text(verify, R.id.total_money));

		// Pickup takes the fee back out; express again reuses the fee fetched.
		click(shown(verify, R.id.ziti));
		assertEquals("￥0.0 ￥46.0", text(verify, R.id.total_carriage) + " " + text(verify, R.id.total_money));
		click(shown(verify, R.id.delivery));
		assertEquals("￥5.0 ￥51.0", text(verify, R.id.total_carriage) + " " + text(verify, R.id.total_money));

		// The shop's usable coupons; the one picked comes off the total, and "no coupon" puts it back.
		Dialog coupons = coupons(verify);
		assertTrue(screen(coupons.getWindow().getDecorView()).startsWith("￥5 | 5元 | 满30元可用"));
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		assertEquals("满30减5 ￥46.0 ￥5.0", text(verify, R.id.coupon_use) + " " + text(verify, R.id.total_money)
				+ " " + text(verify, R.id.total_coupon));
		click(coupons(verify).findViewById(R.id.cancel));
		assertEquals("不使用优惠券 ￥51.0 ￥0.0", text(verify, R.id.coupon_use) + " " + text(verify, R.id.total_money)
				+ " " + text(verify, R.id.total_coupon));
		list = (ListView) coupons(verify).findViewById(R.id.listView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		assertEquals("￥46.0", text(verify, R.id.total_money));

		// A company invoice with its title, and a remark for the seller.
		click(shown(verify, R.id.ask_bill));
		click(shown(verify, R.id.company));
		typeShown(verify, R.id.bill_title, "某公司");
		// The remark is typed and the order submitted straight away, without leaving the field.
		((EditText) shown(verify, R.id.remark)).setText("少放辣");
		submit(verify);
		String orders = as("getorder", "ordertype", "1", "start", "0", "count", "10");
		assertTrue(orders, orders.contains("\"goodsname\":\"招牌牛肉汤 等2件\",\"money\":\"46.00\",\"num\":\"2\",\"status\":\"10\""));
		assertEquals("少放辣 | 某公司", server.buyerNotes(orders.replaceAll(".*?\"id\":\"(\\d+)\".*", "$1")));
		assertTrue(as("getcart").contains("\"list\":[]"));
		assertTrue(as("getcouponlist", "type", "2").contains("满30减5"));
	}

	@Test
	public void pickAnotherDeliveryAddressAtCheckout() {
		userWithCart(true, true, "103", "1031", "1");
		addAddress("李四", "黄山路8号");
		checkout();
		// Turned: the screen is made again with the goods settled.
		OrderVerifyActivity verify = (OrderVerifyActivity) recreateTop();
		waitFor("the order address", () -> screen(verify).contains("张三"));
		click(verify, R.id.addressLayout);
		DeliveryAddressActivity addresses = next(DeliveryAddressActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.listView);
		waitFor("the addresses", () -> list.getAdapter().getCount() == 2);
		System.out.println("screen DeliveryAddressActivity: " + screen(addresses));
		assertEquals(View.GONE, addresses.findViewById(R.id.ok).getVisibility());
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("确  定", text(addresses, R.id.ok));
		click(addresses, R.id.ok);
		assertTrue(addresses.isFinishing());
		assertEquals(verify, top());
		assertTrue(screen(verify), screen(verify).startsWith("李四 | 13911112222 | 黄山路8号"));

		click(shown(verify, R.id.ziti));
		submit(verify);
		String id = as("getorder", "ordertype", "1", "start", "0", "count", "10").replaceAll(".*?\"id\":\"(\\d+)\".*", "$1");
		String detail = as("orderdetail", "orderid", id);
		assertTrue(detail, detail.contains("\"address\":\"安徽 合肥 庐阳区 黄山路8号\""));
		assertTrue(detail, detail.contains("\"ziti\":\"1\"") && detail.contains("\"name\":\"李四\""));
	}

	@Test
	public void payAnOrderFromTheBalance() {
		userWithCart(true, true, "101", "1011", "2");
		OrderVerifyActivity verify = checkout();
		click(shown(verify, R.id.delivery));
		waitFor("the delivery fee", () -> "￥35.0".equals(text(verify, R.id.total_money)));
		Dialog choose = submit(verify);
		System.out.println("screen pay choice: " + screen(choose.getWindow().getDecorView()));

		// The billing stand-ins answer unpaid.
		click(choose.findViewById(R.id.yl));
		waitFor("UnionPay's answer", () -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		click(choose.findViewById(R.id.tl));
		waitFor("Allinpay's answer", () -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(as("getorder", "ordertype", "1", "start", "0", "count", "10").contains("\"status\":\"10\""));

		click(choose.findViewById(R.id.taldavan));
		waitFor("the pay password", () -> dialogWith(R.id.pwd) != null);
		Dialog password = dialogWith(R.id.pwd);
		assertEquals("支付 | 35.0元 | 确定", screen(password.getWindow().getDecorView()));
		click(password.findViewById(R.id.ok));
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		((EditText) password.findViewById(R.id.pwd)).setText("654321");
		click(password.findViewById(R.id.ok));
		waitFor("the refusal", () -> "支付密码不正确！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) password.findViewById(R.id.pwd)).setText("123456");
		click(password.findViewById(R.id.ok));
		waitFor("the payment", verify::isFinishing);
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.lastAddress("payremainder").contains("123456"));
		assertEquals(main, top());
		assertTrue(as("getorder", "ordertype", "2", "start", "0", "count", "10").contains("\"money\":\"35.00\",\"num\":\"1\",\"status\":\"20\""));
		assertTrue(as("checkremainder").contains("\"remainder\":\"465.00\""));
		waitFor("the emptied cart", () -> main.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void checksOnTheWayToPayment() {
		// Service goods (virtual): no address block, no delivery; 17 washes cost more than the balance.
		userWithCart(false, false, "105", "1051", "17");
		OrderVerifyActivity verify = checkout();
		assertEquals(View.GONE, verify.findViewById(R.id.addressLayout).getVisibility());
		assertEquals(View.GONE, shown(verify, R.id.footer).findViewById(R.id.sendway_layout).getVisibility());
		click(verify, R.id.buy);
		waitFor("the pay password prompt", () -> dialogs().contains("亲，请先到个人账户页面设置您的支付密码哦！"));
		as("setpaypwd", "paypwd", "123456", "pwd", "abc123");
		back();
		click(main, R.id.settlement);
		OrderVerifyActivity again = next(OrderVerifyActivity.class);
		Dialog choose = submit(again);
		click(choose.findViewById(R.id.taldavan));
		waitFor("the balance check", () -> "您的账户余额不足！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(dialogWith(R.id.pwd));

		// Back on the pay choice asks whether to give up: "no" keeps it, "yes" closes the checkout and
		// the order waits to be paid.
		choose.onBackPressed();
		idle();
		AlertDialog giveUp = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogs().contains("是否放弃付款？"));
		giveUp.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(choose.isShowing());
		choose.onBackPressed();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(again.isFinishing());
		assertTrue(as("getorder", "ordertype", "1", "start", "0", "count", "10").contains("\"money\":\"510.00\",\"num\":\"1\",\"status\":\"10\""));
	}

	@Test
	public void noAddressIsRefused() {
		userWithCart(false, true, "102", "1021", "1");
		OrderVerifyActivity verify = checkout();
		click(shown(verify, R.id.ziti));
		click(verify, R.id.buy);
		waitFor("the address prompt", () -> dialogs().contains("亲，请完善您的收货地址信息哦！"));
		assertFalse(as("getorder", "ordertype", "1", "start", "0", "count", "10").contains("\"id\""));
	}

	/** The text of the view with the id that the user sees (AppTest's takes the first with the id). */
	protected static String text(Activity activity, int id) {
		return ((android.widget.TextView) shown(activity, id)).getText().toString();
	}
}
