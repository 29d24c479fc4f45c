/*
 * Each test sets up backend state directly under the user's session, then drives the screens on
 * Robolectric. It checks both what the screens show and what the backend stored. The helpers build
 * on each other: user() comes first, because received() needs the address and pay password it
 * sets, and the screen helpers start from main. Prices used throughout: spec 1012 costs 20.00 a
 * piece and spec 1021 costs 6.00.
 */
package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavan.user.activity.AfterSalesActivity;
import com.taldavan.user.activity.AfterSalesDetailActivity;
import com.taldavan.user.activity.ComplainCenterActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.OrderApplyAfterSalesActivity;
import com.taldavan.user.activity.OrderApplyComplainActivity;
import com.taldavan.user.activity.OrderCenterActivity;
import com.taldavan.user.activity.OrderDetailActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * After-sales and complaints: applying for a return or refund on a received order with
 * photos as proof, following the requests, and complaining about an order. Orders are placed, paid
 * and received through the backend under the user's session; server.ship and server.sellerAccept
 * play the seller.
 */
public class AfterSalesTest extends AppTest {

	/**
	 * The home screen returned by startLoggedIn; every navigation helper starts from it.
	 */
	private MainActivity main;

	/** A logged-in user with a delivery address and the pay password 123456. */
	private void user() {
		main = startLoggedIn("13900000015", "abc123");
		// The order body in receivedFrom reads this address back as its addrid.
		as("addaddress", "id", "0", "name", "张三", "tel", "13911112222", "zipcode", "230000", "address", "长江路1号",
				"regionid", "211", "region", "");
		// Payment and receipt confirmation in receivedFrom both send this pay password.
		as("setpaypwd", "paypwd", "123456", "pwd", "abc123");
	}

	/** An order of shop 1's goods (spec id, count, ...) sent by express, paid, shipped and received. */
	private String received(String... specs) {
		return receivedFrom("1", specs);
	}

	private String receivedFrom(String shop, String... specs) {
		StringBuilder carts = new StringBuilder();
		// Specs come in id and count pairs, so an odd number of arguments runs past the array. For
		// example, ("1012","2","1021","1") gives
		// {"specid":"1012","count":2},{"specid":"1021","count":1}.
		for (int i = 0; i < specs.length; i += 2) {
			carts.append(i == 0 ? "" : ",").append("{\"specid\":\"" + specs[i] + "\",\"count\":" + specs[i + 1] + "}");
		}
		// A raw form body for neworder: one shop entry with shiptype 2, no coupon or remarks, and
		// the carts built above.
		String body = "app=api_user&vs_act=neworder&account=" + UserSession.currentUser.username + "&uuid="
				+ UserSession.currentUser.uuid + "&param={\"addrid\":\"" + field(as("getaddress"), "id")
				+ "\",\"list\":[{\"shopid\":\"" + shop + "\",\"shiptype\":\"2\",\"couponid\":\"\",\"remarks\":\"\",\"carts\":[" + carts + "]}]}";
		String id = field(post(body), "orderid");
		// Pays exactly the total the order detail reports in its totalmoney field.
		String money = field(as("orderdetail", "orderid", id), "totalmoney");
		assertTrue(as("payremainder", "orderid", id, "pwd", "123456", "money", money).contains("\"retcode\":\"0\""));
		// The steps keep this order: payment, then the seller ships, then dealorder type 2
		// confirms receipt. Payment and receipt must each return retcode 0.
		server.ship(id);
		assertTrue(as("dealorder", "type", "2", "orderid", id, "paypwd", "123456").contains("\"retcode\":\"0\""));
		return id;
	}

	/** The detail of the order center's first finished order, loaded. */
	private OrderDetailActivity finishedOrder() {
		click(main, R.id.tab3);
		click(main, R.id.order);
		OrderCenterActivity center = next(OrderCenterActivity.class);
		click(center, R.id.tab4);
		// Pager fragments are tagged "android:switcher:<pager id>:<index>", so index 4 is the page
		// that tab4 shows.
		ListView list = (ListView) center.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4")
				.getView().findViewById(R.id.listView);
		// The first order is taken to sit at position 1, so at least two children must be laid out
		// before the click.
		waitFor("the finished order", () -> list.getChildCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitFor("the order detail", () -> text(detail, R.id.order_num).length() > 0);
		return detail;
	}

	/** The after-sales form for the user's received order, from its detail's "申请售后". */
	private OrderApplyAfterSalesActivity applyForm() {
		OrderDetailActivity detail = finishedOrder();
		// A newly received order offers "申请售后" in this slot; once a request exists, the slot reads
		// "申请投诉".
		assertEquals("申请售后", text(detail, R.id.tv_operation2));
		click(detail, R.id.tv_operation2);
		OrderApplyAfterSalesActivity apply = next(OrderApplyAfterSalesActivity.class);
		waitFor("the order", () -> text(apply, R.id.order_code).length() > 0);
		return apply;
	}

	/** Ticks or unticks the goods row on the after-sales form. */
	private void tick(OrderApplyAfterSalesActivity apply, int row) {
		// row is a child index, so it reaches only rows that are currently laid out.
		click(((ListView) apply.findViewById(R.id.order_listview)).getChildAt(row).findViewById(R.id.check_img));
	}

	/** Submits the after-sales form and expects the code's message. */
	private void submit(OrderApplyAfterSalesActivity apply, String message) {
		click(apply, R.id.apply_aftersales_tv);
		toast(message);
	}

	@Test
	public void applyToReturnGoodsWithPhotos() throws Exception {
		user();
		// The goods are two of spec 1012 at 40.00 and one of spec 1021 at 6.00.
		received("1012", "2", "1021", "1");
		OrderApplyAfterSalesActivity apply = applyForm();
		// Chooses returning the goods; ticking row 0 then sets the refundable amount to that
		// line's 40.00.
		click(apply, R.id.goods_back_lv);
		tick(apply, 0);
		// The screen starts with the order code, followed by both goods, the two return choices
		// and the amount.
		assertTrue(screen(apply), screen(apply).matches("\\d+ \\| 招牌牛肉汤 \\| 份量：大份 \\| ￥40.00 \\| 2 \\| 酸梅汤 \\| ￥6.00 \\| 1 \\| "
				+ "需要退货 \\| 不需要退货 \\| 可退金额： \\| 40.00 \\| 提交申请 \\| .*"));
		type(apply, R.id.complain_reason, "尺码不合适");
		// Two photos taken, the second taken back: one goes up as proof.
		takePhoto(apply, R.id.pic1);
		takePhoto(apply, R.id.pic2);
		assertEquals(View.VISIBLE, apply.findViewById(R.id.img_close2).getVisibility());
		click(apply, R.id.img_close2);
		submit(apply, "申请售后成功！");

		AfterSalesActivity list = next(AfterSalesActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// The newest request is on top: a return waiting for the seller, for 40.00, with a cancel
		// action.
		assertTrue(screen(row(rows, 0)).matches("庐阳小吃店 \\| 退货\\(等待卖家回复\\) \\| \\d+ \\| [-0-9 :]+ \\| ￥40.00 \\| 取消"));
		String stored = as("getservice", "start", "0", "count", "10");
		// Stored as type 1 (a return, as afterSale uses it), with status 1 and money 40.00.
		assertEquals("1 1 40.00", field(stored, "type") + " " + field(stored, "status") + " " + field(stored, "money"));
		// Back at the order, which now shows the request and offers a complaint instead.
		back();
		OrderDetailActivity detail = (OrderDetailActivity) top();
		// Returning to the detail reloads it, and it now shows the pending return.
		waitFor("the order reloaded", () -> text(detail, R.id.order_status_name).equals("退货申请中"));
		assertEquals("申请投诉", text(detail, R.id.tv_operation2));
	}

	@Test
	public void afterSalesFormChecksTheAmountReasonAndPhotos() throws Exception {
		user();
		received("1012", "2", "1021", "1");
		OrderApplyAfterSalesActivity apply = applyForm();
		// Refund only, the amount typed: at most what was paid less the shipping fee.
		assertEquals("最多￥46.00元", text(apply, R.id.refund));
		// Each submit trips the next check in turn, which fixes the form's check order: empty
		// amount, format, maximum, reason, reason length, photos.
		submit(apply, "亲，退款金额不能为空哦！");
		type(apply, R.id.input_money, "1.234");
		// An amount with three decimal places is rejected as a format error.
		submit(apply, "亲，退款金额格式不正确哦！");
		type(apply, R.id.input_money, "46.01");
		// One cent over 46.00 fails; exactly 46 passes this check.
		submit(apply, "亲，退款金额最多46.00元！");
		type(apply, R.id.input_money, "46");
		submit(apply, "亲，请输入售后原因哦！");
		type(apply, R.id.complain_reason, "坏".repeat(101));
		// 101 characters fail the length check; 100 pass it.
		submit(apply, "亲，售后原因不能超过100个字哦！");
		type(apply, R.id.complain_reason, "坏".repeat(100));
		submit(apply, "亲，您至少要上传一张图片作为凭证哦！");

		// Returning goods: the amount follows the goods ticked, the whole payment when all are.
		click(apply, R.id.goods_back_lv);
		// Switching to a return clears the amount and makes the field unfocusable, since the ticks
		// now decide the amount.
		assertEquals("", text(apply, R.id.input_money));
		assertFalse(apply.findViewById(R.id.input_money).isFocusable());
		submit(apply, "亲，请选择要退货的订单商品哦！");
		tick(apply, 0);
		tick(apply, 1);
		// Ticking both rows gives 40.00 + 6.00 = 46.00; unticking row 0 leaves 6.00.
		assertEquals("46.00", text(apply, R.id.input_money));
		tick(apply, 0);
		assertEquals("6.00", text(apply, R.id.input_money));
		click(apply, R.id.no_goods_back_lv);
		// Back to refund only: the amount is cleared again, the maximum hint returns and the field
		// can be typed into again.
		assertEquals("|最多￥46.00元", text(apply, R.id.input_money) + "|" + text(apply, R.id.refund));
		assertTrue(apply.findViewById(R.id.input_money).isFocusable());
	}

	/** An after-sales request on a received order through the backend: a return of its first goods ("1") or a refund ("2"). */
	private String afterSale(String orderId, String type, String price) {
		// Only a return names an item, using the order detail's recid; a refund sends recid empty.
		String recid = type.equals("1") ? field(as("orderdetail", "orderid", orderId), "recid") : "";
		assertTrue(as("applyservice", "type", type, "orderid", orderId, "recid", recid, "price", price, "reason", "坏了", "pic1",
				"/upload/proof.jpg").contains("\"retcode\":\"0\""));
		// Reads one request from the start of the list and takes it as the one just made, since
		// the newest comes first.
		return field(as("getservice", "start", "0", "count", "1"), "id");
	}

	/** The after-sales list from the order center's "售后". */
	private AfterSalesActivity afterSalesList() {
		click(main, R.id.tab3);
		click(main, R.id.order);
		OrderCenterActivity center = next(OrderCenterActivity.class);
		// Opens the list by finding the "售后" text among the order center's views.
		click(find(center.getWindow().getDecorView(), "售后"));
		return next(AfterSalesActivity.class);
	}

	@Test
	public void trackMyAfterSalesRequestsCancelOneShipAReturn() {
		user();
		// Eleven requests in all: eight refunds of 6, one refund of 5.5 that the seller accepts, a
		// return of 20 left pending and a return of 40 that is accepted.
		for (int i = 0; i < 8; i++) {
			afterSale(received("1021", "1"), "2", "6");
		}
		server.sellerAccept(afterSale(received("1021", "1"), "2", "5.5"));
		String cancelled = afterSale(received("1012", "1"), "1", "20");
		String returned = afterSale(received("1012", "2"), "1", "40");
		server.sellerAccept(returned);
		AfterSalesActivity list = afterSalesList();
		WjListView rows = (WjListView) list.findViewById(R.id.listView);
		// The first page holds ten; calling the load-more hook directly brings in the eleventh.
		waitFor("the first page", () -> count(rows) == 10);
		rows.onLoadMore(0, rows.getCount(), rows.getCount());
		waitFor("the next page", () -> count(rows) == 11);
		// Newest first: the accepted return offers shipping, and the pending return offers
		// cancelling.
		assertTrue(screen(row(rows, 0)).matches("庐阳小吃店 \\| 退货\\(卖家已同意\\) \\| \\d+ \\| [-0-9 :]+ \\| ￥40.00 \\| 发货"));
		assertTrue(screen(row(rows, 1)).matches(".* \\| 退货\\(等待卖家回复\\) \\| .* \\| ￥20.00 \\| 取消"));
		// Scrolls so that row 2 is laid out before it is read, then scrolls back to the top.
		rows.setSelection(3);
		idle();
		// The accepted refund shows as completed, with no action.
		assertTrue(screen(row(rows, 2)).matches(".* \\| 退款\\(已完成\\) \\| .* \\| ￥5.50"));
		rows.setSelection(0);
		idle();

		// The return the seller agreed to goes back with its carrier and waybill.
		click(row(rows, 0).findViewById(R.id.option));
		// The close button dismisses the sheet; it is reopened below.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.popwin_close));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(row(rows, 0).findViewById(R.id.option));
		Dialog sheet = ShadowDialog.getLatestDialog();
		// Confirming checks the carrier name first, then the waybill number.
		click(sheet.findViewById(R.id.comfirm_return));
		toast("请填写物流名称！");
		((TextView) sheet.findViewById(R.id.logistic_name)).setText("顺丰速运");
		click(sheet.findViewById(R.id.comfirm_return));
		toast("请填写物流单号！");
		((TextView) sheet.findViewById(R.id.logistic_code)).setText("SF1234567890");
		click(sheet.findViewById(R.id.comfirm_return));
		waitFor("the return shipped", () -> !sheet.isShowing());
		assertTrue(screen(row(rows, 0)).matches(".* \\| 退货\\(等待卖家收货\\) \\| .* \\| ￥40.00"));
		// The backend's progress for the return records the carrier and the waybill number.
		assertTrue(as("serviceinfo", "id", returned).contains("买家已寄回商品：顺丰速运 SF1234567890"));

		// The return waiting for the seller is cancelled.
		click(row(rows, 1).findViewById(R.id.option));
		Dialog sure = ShadowDialog.getLatestDialog();
		// The dialog text joins the message and the buttons: "否" declines and "是" confirms.
		assertEquals("确定要取消吗？ | 否 | 是", dialogText(sure));
		click(sure.findViewById(R.id.positive));
		// The row stays and only changes status; the backend notes the cancellation.
		waitFor("the request cancelled", () -> screen(row(rows, 1)).matches(".* \\| 买家已取消 \\| .* \\| ￥20.00"));
		String stored = as("serviceinfo", "id", cancelled);
		assertTrue(stored, stored.contains("买家取消了申请"));
	}

	@Test
	public void viewAnAfterSalesRequestsProgress() {
		user();
		String id = afterSale(received("1012", "1"), "1", "20");
		// The seller accepts, the goods are sent back, and a second acceptance pays the 20.00
		// refund.
		server.sellerAccept(id);
		as("returngoods", "id", id, "flowid", "SF1234567890", "flowname", "顺丰速运");
		server.sellerAccept(id);
		AfterSalesActivity list = afterSalesList();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		rows.performItemClick(row(rows, 0), 1, 0);
		AfterSalesDetailActivity detail = next(AfterSalesDetailActivity.class);
		// Waits until the progress steps have loaded.
		waitFor("the progress", () -> screen(detail).contains("退款"));
		// The application itself comes first, at the time it was made.
		assertTrue(screen(detail), screen(detail).matches("售后详情 \\| .*买家申请退货 \\| ([-0-9 :]+) \\| 卖家同意退货，请寄回商品 \\| [-0-9 :]+ \\| "
				+ "买家已寄回商品：顺丰速运 SF1234567890 \\| [-0-9 :]+ \\| 卖家已退款 20.00 元 \\| [-0-9 :]+ \\| .*"));
	}

	@Test
	public void complaintCenterDeletesOneAndOpensItsShopOrOrder() {
		user();
		String first = received("1012", "1");
		// Orders from two shops; the newer complaint, shop 2's, is listed first.
		String second = receivedFrom("2", "1031", "1");
		for (String id : new String[] { first, second }) {
			assertTrue(as("complain", "id", "", "orderid", id, "reason", "态度差", "pic1", "/upload/proof.jpg").contains("\"retcode\":\"0\""));
		}
		click(main, R.id.tab3);
		click(main, R.id.complain);
		ComplainCenterActivity center = next(ComplainCenterActivity.class);
		ListView rows = (ListView) center.findViewById(R.id.listview);
		String sn = field(as("orderdetail", "orderid", first), "ordersn");
		// Shop 1's row shows its order number, a date and the pending status.
		assertTrue(screen(row(rows, 1)).matches("庐阳小吃店 \\| " + sn + " \\| \\d{4}-\\d\\d-\\d\\d \\| 系统正在处理"));
		assertTrue(screen(row(rows, 0)).startsWith("蜀山服饰 | "));

		// Deleting asks first. After confirming, the row is hidden rather than removed, and the
		// backend no longer holds the complaint.
		click(row(rows, 0).findViewById(R.id.complain_delete));
		Dialog sure = ShadowDialog.getLatestDialog();
		assertEquals("是否确认删除投诉 | 取    消 | 确    认", dialogText(sure));
		click(sure.findViewById(R.id.positive));
		toast("删除成功！");
		assertEquals(View.GONE, row(rows, 0).getVisibility());
		assertFalse(as("getcomplain").contains("蜀山服饰"));

		// A complaint's popup leads to its shop and to its order.
		rows.performItemClick(row(rows, 1), 2, 0);
		Dialog popup = ShadowDialog.getLatestDialog();
		click(popup.findViewById(R.id.shop_index));
		// The shop screen is checked only through its recorded intent: its class and shop_id 1.
		Intent shop = shadowOf(app).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName() + " 1", shop.getComponent().getClassName() + " " + shop.getStringExtra("shop_id"));
		click(popup.findViewById(R.id.order_detail));
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitFor("the order detail", () -> text(detail, R.id.order_num).equals(sn));
	}

	@Test
	public void fileAComplaintAboutAnOrderWithAnAfterSalesRequest() throws Exception {
		user();
		String id = received("1012", "2", "1021", "1");
		// Leaves a pending refund of 10 on the order.
		afterSale(id, "2", "10");
		OrderDetailActivity detail = finishedOrder();
		// With the request open, the status reads "退款申请中" and the same slot offers a complaint.
		assertEquals("退款申请中", text(detail, R.id.order_status_name));
		click(detail, R.id.tv_operation2);
		OrderApplyComplainActivity complain = next(OrderApplyComplainActivity.class);
		String sn = text(detail, R.id.order_num);
		waitFor("the order", () -> text(complain, R.id.order_code).length() > 0);
		// 51.00 is the order price: 46.00 of goods plus the 5.00 that the 46.00 refund maximum
		// leaves out. The optional " | 微店" label is removed before comparing.
		assertEquals(sn + " | 庐阳小吃店 | 订单价格: | ￥51.00 | 提交投诉", screen(complain).replace(" | 微店", ""));
		click(complain, R.id.complain_now_tv);
		// The checks run in order: the reason first, then at least one picture.
		toast("亲，请填写投诉原因哦！");
		type(complain, R.id.complain_reason, "退款一直没有处理");
		click(complain, R.id.complain_now_tv);
		toast("亲，您至少要上传一张图片作为凭证哦！");
		galleryPhoto(complain, R.id.pic2);
		click(complain, R.id.complain_now_tv);
		toast("投诉成功！");

		Dialog sure = ShadowDialog.getLatestDialog();
		assertEquals("是否进入投诉中心查看 | 关    闭 | 查    看", dialogText(sure));
		click(sure.findViewById(R.id.positive));
		ComplainCenterActivity center = next(ComplainCenterActivity.class);
		// Opening the center also finishes the complaint form.
		assertTrue(complain.isFinishing());
		ListView rows = (ListView) center.findViewById(R.id.listview);
		assertTrue(screen(row(rows, 0)).matches("庐阳小吃店 \\| " + sn + " \\| [-0-9]+ \\| 系统正在处理"));
		String stored = as("getcomplain");
		assertEquals(id + " 退款一直没有处理", field(stored, "orderid") + " " + field(stored, "reason"));
		// The picture went up as the gallery gave it.
		Bitmap proof = android.graphics.BitmapFactory.decodeStream(new URL(server.baseUrl() + field(stored, "pic")).openStream());
		// The stored picture is downloaded from the test server and still measures 300 by 200, the
		// size galleryPhoto wrote.
		assertEquals("300x200", proof.getWidth() + "x" + proof.getHeight());
	}

	/** A picture picked from the gallery, which answers with its content address. */
	private void galleryPhoto(Activity activity, int slot) throws java.io.IOException {
		java.io.File file = java.io.File.createTempFile("gallery", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.path = file.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		click(activity, slot);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.select));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		idle();
	}

	/** The system's picture store, as far as the gallery's answer is looked up in it. */
	public static class Gallery extends android.content.ContentProvider {
		/**
		 * Set by galleryPhoto before registration; static because the provider instance is created
		 * from the class.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each query gets one row: "_data" holds the file path, and document_id is "image:"
			// plus the URI's last segment, for example "image:7".
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] { "_data", "document_id" });
			cursor.addRow(new Object[] { path, "image:" + uri.getLastPathSegment() });
			return cursor;
		}
	}
}
