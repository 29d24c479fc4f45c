/*
 * Robolectric tests of the personal center, run against a test backend: each test first sets up an
 * account and its data through direct API calls, then taps through the activities and checks
 * screen text, toasts, dialogs and the backend's replies. The My tab leads to the profile and
 * avatar, the account hub with its password and phone screens, the address list and editor, and
 * the favourites. The private helpers wrap steps that recur. `opened` reads the next intent the
 * app asked for, `passwords` and `save` fill a form and wait for its message, and `region`,
 * `addresses` and `page` drive dialogs and lists until they are loaded.
 */
package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavan.user.activity.BindPhoneActivity;
import com.taldavan.user.activity.CollectionIndexActivity;
import com.taldavan.user.activity.DeliveryAddressActivity;
import com.taldavan.user.activity.DeliveryAddressDetailActivity;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.PersonalAccountActivity;
import com.taldavan.user.activity.PersonalEditInfoActivity;
import com.taldavan.user.activity.PersonalInfoActivity;
import com.taldavan.user.activity.PhoneCodeActivity;
import com.taldavan.user.activity.SetPayPwdActivity;
import com.taldavan.user.activity.UpdatePwdActivity;
import com.taldavan.user.util.UserSession;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal center and what it leads to: the My tab, the profile and its
 * avatar, the account and security screens, the bound phone, the delivery addresses and the
 * favourites.
 */
public class PersonalTest extends AppTest {

	/**
	 * Every test here registers or logs in with this phone and password, so the steps that type a
	 * password can reuse `PWD`.
	 */
	private static final String PHONE = "13900000001", PWD = "abc123";

	/**
	 * Logs in through the API and pulls the uuid out of the reply with a regex; the greedy leading
	 * `.*` makes it take the last `"uuid":"…"` in the reply, and a reply with no uuid comes back
	 * whole and unchanged.
	 */
	private String logInAt(String phone) {
		return request("app=api_user&vs_act=login&account=" + phone + "&pwd=" + PWD + "&code=&imei=1")
				.replaceAll(".*\"uuid\":\"(\\w+)\".*", "$1");
	}

	/** Places an order as the app posts one, its JSON raw. */
	private void placeOrder(String json) {
		// Needs `session` to be set already, since its uuid comes from `session[1]`; the JSON goes
		// into the query unencoded, and the order must get back retcode 0.
		assertTrue(post("app=api_user&vs_act=neworder&account=" + PHONE + "&uuid=" + session[1] + "&param=" + json)
				.contains("retcode\":\"0"));
	}

	/** The activity the app asked for last (not started here): its class and the extra named, if any. */
	private String opened(String... extra) {
		// Idles first so that clicks still queued have run. `getNextStartedActivity` consumes the
		// intent it returns, so each call sees the next request and gives null when there are
		// none. For example, a component `.activity.LoginActivity` with extra "shop_id" holding
		// "1" yields "LoginActivity 1".
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "")
				+ (extra.length > 0 ? " " + intent.getStringExtra(extra[0]) : "");
	}

	/**
	 * Builds an account with one address, one coupon and one order through the API, then checks
	 * the My tab first as a guest and then logged in, with these counts shown.
	 */
	@Test
	public void personalCenterForAGuestThenForTheUserWithTheBackendsCounts() {
		registerAccount(PHONE, PWD);
		session = new String[] { PHONE, logInAt(PHONE) };
		as("addaddress", "id", "0", "name", "张三", "tel", "13911112222", "zipcode", "230000", "address", "长江路1号",
				"regionid", "211", "region", "");
		as("receivecoupon", "id", "401");
		placeOrder("{\"addrid\":\"0\",\"list\":[{\"shopid\":\"3\",\"carts\":[{\"specid\":\"1051\",\"count\":1}]}]}");

		// The account was only needed for setup; clearing the session here is what lets the tab
		// open in its guest state (`after` hidden).
		session = null;
		MainActivity main = startApp();
		click(main, R.id.tab3);
		assertEquals(View.GONE, main.findViewById(R.id.after).getVisibility());
		// A guest is sent to log in for what needs an account, once however often he taps.
		click(my(main, R.id.finance));
		click(my(main, R.id.finance));
		next(LoginActivity.class);
		assertNull(opened());
		back();
		// Messages are open to guests.
		click(my(main, R.id.msg));
		assertEquals("MessageCenterActivity", opened());

		click(main, R.id.login);
		logIn(PHONE, PWD);
		idle();
		assertEquals(View.GONE, main.findViewById(R.id.before).getVisibility());
		// The expected figures come from the setup above: 1 coupon claimed, 1 order placed, and
		// the address added as the default.
		assertTrue(screen(main), screen(main).contains(PHONE + " | 安徽 合肥 庐阳区 长江路1号 | 微币： | 微豆： | ￥0.00 | 佣金 | 1 | 优惠券 | ￥500.00 | 余额 | 我的订单 | 1 | 我的任务"));

		// The order of the ids matches the order of the screen names expected below; the photo and
		// the username both lead to the profile screen.
		int[] items = { R.id.order, R.id.task, R.id.finance, R.id.msg, R.id.attention, R.id.collection, R.id.account,
				R.id.complain, R.id.layout_commission, R.id.layout_coupon, R.id.layout_balance, R.id.photo, R.id.username,
				R.id.address };
		StringBuilder screens = new StringBuilder();
		// Each tap is read off at once with `opened`, which consumes the intent, so every name
		// lines up with its item.
		for (int item : items) {
			click(my(main, item));
			screens.append(opened()).append(' ');
		}
		assertEquals("OrderCenterActivity TaskWallActivity FinanceCenterActivity MessageCenterActivity ShopTrendsActivity "
				+ "CollectionIndexActivity PersonalAccountActivity ComplainCenterActivity FinanceCommissionActivity "
				+ "FinanceCouponActivity FinanceBalanceActivity PersonalInfoActivity PersonalInfoActivity "
				+ "DeliveryAddressDetailActivity ", screens.toString());
		click(my(main, R.id.promotion));
		// The share screen is asked for later rather than on the tap itself, so the check polls
		// instead of reading `opened` once.
		waitFor("the share screen", () -> "ShareActivity".equals(opened()));
	}

	@Test
	public void profileAvatarFromTheCameraThenEditTheProfile() throws java.io.IOException {
		MainActivity main = startLoggedIn(PHONE, PWD);
		click(my(main, R.id.photo));
		PersonalInfoActivity info = next(PersonalInfoActivity.class);
		assertTrue(screen(info), screen(info).contains(PHONE));

		// A photo from the camera, which saves it where the app asks: scaled, uploaded and set.
		takePhoto(info, R.id.camera);
		// The toast marks the end of the scale, upload and update steps; only after it is
		// `UserSession.currentUser.pic` the new path.
		waitFor("the new avatar", () -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		String pic = UserSession.currentUser.pic;
		assertTrue(as("getuserpn", "hxid", UserSession.currentUser.hxid).contains("\"pic\":\"" + pic + "\""));
		// Downloads the avatar from the test server to check that the app scaled it to 100×100
		// before uploading.
		Bitmap uploaded = BitmapFactory.decodeStream(new java.net.URL(server.baseUrl() + pic).openStream());
		assertEquals("100x100", uploaded.getWidth() + "x" + uploaded.getHeight());

		// The profile edited: nickname, QQ, gender and a birthday from the date picker.
		click(info, R.id.edit_info);
		PersonalEditInfoActivity edit = next(PersonalEditInfoActivity.class);
		type(edit, R.id.user_nickname, "小明");
		type(edit, R.id.user_qq, "10001");
		click(edit, R.id.radio_female);
		click(edit, R.id.birthday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// `updateDate` takes a zero-based month, so (1990, 1, 22) is shown as 1990-02-22 below.
		date.updateDate(1990, 1, 22);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(edit, R.id.ok);
		PersonalInfoActivity updated = next(PersonalInfoActivity.class);
		assertTrue(screen(updated), screen(updated).contains("小明 | 性别 | 女 | 生日 | 1990-02-22 | 手机 | 邮箱 | QQ | 10001"));
		assertTrue(as("getuserpn", "hxid", UserSession.currentUser.hxid).contains("\"nickname\":\"小明\""));
		back();
		// Going back to the My tab shows the new nickname without a reload by the test.
		assertEquals("小明", ((TextView) my(main, R.id.username)).getText().toString());
	}

	/** The account and security screen, from the My tab. */
	private PersonalAccountActivity accountHub() {
		// Logs in with `PHONE`/`PWD`, opens the account hub and waits for the pay password label,
		// which is only filled once the backend has answered.
		MainActivity main = startLoggedIn(PHONE, PWD);
		click(my(main, R.id.account));
		PersonalAccountActivity hub = next(PersonalAccountActivity.class);
		waitFor("the pay password's state", () -> text(hub, R.id.set_ppwd_text).length() > 0);
		return hub;
	}

	/** Fills the three password fields and confirms; waits for the toast or prompt given. */
	private void passwords(Activity screen, int[] ids, String message, String... values) {
		// Clears the toasts first, so a matching toast from an earlier call cannot end the wait
		// early. `ids` and `values` need at least three entries each, and the wait accepts the
		// message either as a toast or inside a dialog.
		ShadowToast.reset();
		for (int i = 0; i < 3; i++) {
			type(screen, ids[i], values[i]);
		}
		click(screen, R.id.do_sure_btn);
		waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()) || dialog().contains(message));
	}

	@Test
	public void accountHubSetsThenModifiesThePayPassword() {
		PersonalAccountActivity hub = accountHub();
		// The label reads "set" because this new account has no pay password yet.
		assertEquals("设置支付密码", text(hub, R.id.set_ppwd_text));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.phone_array).getVisibility());

		click(hub, R.id.rl_set_pay_password);
		SetPayPwdActivity set = next(SetPayPwdActivity.class);
		int[] ids = { R.id.login_password, R.id.pay_password, R.id.pay_password_again };
		// Each case trips one check in turn: empty login password, a 5-character pay password (the
		// range is 6–18), a mismatch, a wrong login password, and then success.
		passwords(set, ids, "请输入登录密码！", "", "", "");
		passwords(set, ids, "请输入长度 6-18 位的支付密码！", PWD, "12345", "12345");
		passwords(set, ids, "两次输入的支付密码不一样！", PWD, "123456", "123457");
		passwords(set, ids, "登录密码错误！", "wrong1", "123456", "123456");
		passwords(set, ids, "设置成功！", PWD, "123456", "123456");
		// The new pay password must not appear as plain text in the address of the last setpaypwd
		// request.
		assertFalse(server.lastAddress("setpaypwd").contains("123456"));
		idle();
		// On success the form closes and the hub, back on top, relabels the row as "modify".
		assertEquals(hub, top());
		assertEquals("修改支付密码", text(hub, R.id.set_ppwd_text));

		click(hub, R.id.rl_set_pay_password);
		SetPayPwdActivity modify = next(SetPayPwdActivity.class);
		// The forgot link only shows a toast; no screen is opened.
		click(modify, R.id.forget_pwd_text);
		assertEquals("亲，请到网页端重置密码哦！", ShadowToast.getTextOfLatestToast());
		passwords(modify, ids, "请输入原始支付密码！", "", "654321", "654321");
		passwords(modify, ids, "原始支付密码错误！", "111111", "654321", "654321");
		// Entering the current password as the new one is refused on the client side before any
		// request.
		passwords(modify, ids, "新密码不能和原密码相同！", "123456", "123456", "123456");
		passwords(modify, ids, "修改成功！", "123456", "654321", "654321");
		// As for setting, the new password must not appear in plain text in the modify request's
		// address.
		assertFalse(server.lastAddress("modifypwd").contains("654321"));
		// The backend holds the new one: changing it to itself is refused as "the same".
		assertTrue(as("modifypwd", "type", "2", "oldpwd", "654321", "newpwd", "654321").contains("\"retcode\":\"3\""));
	}

	@Test
	public void changeTheLoginPasswordThenThePayPassword() {
		PersonalAccountActivity hub = accountHub();
		// Gives the account pay password 123456 directly, so that the pay tab below has a known
		// old password.
		as("setpaypwd", "paypwd", "123456", "pwd", PWD);
		click(hub, R.id.rl_modify_password);
		UpdatePwdActivity update = next(UpdatePwdActivity.class);
		int[] ids = { R.id.old_password, R.id.new_password, R.id.new_password_again };
		passwords(update, ids, "请输入旧密码！", "", "", "");
		// A 19-character new password is one past the 18 allowed.
		passwords(update, ids, "请输入长度 6-18 位的新密码！", PWD, "1234567890123456789", "");
		passwords(update, ids, "两次输入的密码不一样！", PWD, "abc456", "abc789");
		passwords(update, ids, "原密码错误！", "abc999", "abc456", "abc456");
		passwords(update, ids, "新密码不能和原密码相同！", PWD, PWD, PWD);
		passwords(update, ids, "修改成功", PWD, "abc456", "abc456");
		assertFalse(server.lastAddress("modifypwd").contains("abc456"));
		// After success, all three fields are emptied.
		assertEquals("", text(update, R.id.old_password) + text(update, R.id.new_password) + text(update, R.id.new_password_again));
		// Retcode 3 ("same as the old one") for abc456→abc456 shows that the backend now stores
		// abc456.
		assertTrue(as("modifypwd", "type", "1", "oldpwd", "abc456", "newpwd", "abc456").contains("\"retcode\":\"3\""));

		// The same three fields serve the pay tab; the login password `PWD` is refused as the old
		// pay password, and 123456 from the setup is accepted.
		click(update, R.id.tab_pay_password);
		passwords(update, ids, "原密码错误！", PWD, "654321", "654321");
		passwords(update, ids, "修改成功", "123456", "654321", "654321");
		assertTrue(as("modifypwd", "type", "2", "oldpwd", "654321", "newpwd", "654321").contains("\"retcode\":\"3\""));
	}

	@Test
	public void bindAMobilePhoneWithAnSmsCode() {
		// Another user has bound 13911110000.
		registerAccount("13900000002", PWD);
		// A second account binds 13911110000 through the API (ask for a code, then bind with the
		// code the test server holds), so the app must refuse that number.
		String other = logInAt("13900000002");
		request("app=api_user&vs_act=checkmobile&type=1&mobile=13911110000");
		request("app=api_user&vs_act=bindmob&account=13900000002&uuid=" + other + "&code=" + server.smsCode("13911110000")
				+ "&mobile=13911110000");

		PersonalAccountActivity hub = accountHub();
		click(hub, R.id.rl_phone_binding);
		PhoneCodeActivity number = next(PhoneCodeActivity.class);
		// Seven digits fail the number check before any request is sent.
		type(number, R.id.phone, "1391111");
		click(number, R.id.next);
		assertEquals("请输入正确的手机号码！", dialog());
		type(number, R.id.phone, "13911110000");
		click(number, R.id.next);
		waitFor("the refusal", () -> dialog().equals("亲，您的手机号已经被绑定过啦！"));
		type(number, R.id.phone, "13911112222");
		click(number, R.id.next);
		BindPhoneActivity bind = next(BindPhoneActivity.class);
		assertEquals("13911112222", text(bind, R.id.phone_num));
		// The code sent for the new number is kept to check later whether a resend replaced it.
		String first = server.smsCode("13911112222");

		// The code is checked; a new one can be asked for once the minute is over.
		click(bind, R.id.do_next_step);
		assertEquals("短信验证码不能为空！", dialog());
		// Picks whichever of two codes differs from the real one, so the mismatch is certain.
		type(bind, R.id.verify_code, first.equals("000000") ? "111111" : "000000");
		click(bind, R.id.do_next_step);
		waitFor("the refusal", () -> dialog().equals("亲，您的短信验证码不匹配啊！"));
		// Half of the minute gone: the button still shows a countdown, and a tap on it sends
		// nothing, so the stored code is unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(text(bind, R.id.send_again).matches("\\d+"));
		click(bind, R.id.send_again);
		assertEquals(first, server.smsCode("13911112222"));
		// After the full minute the label is back to "resend" and a tap sends a new code, which is
		// the one typed next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("重发验证码", text(bind, R.id.send_again));
		click(bind, R.id.send_again);
		waitFor("the new code", () -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(text(bind, R.id.send_again).matches("\\d+"));
		type(bind, R.id.verify_code, server.smsCode("13911112222"));
		click(bind, R.id.do_next_step);
		waitFor("the binding", bind::isFinishing);
		assertEquals("恭喜，手机号绑定成功啦！", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(hub, top());
		// The hub shows the bound number masked, keeping the first three and last three digits.
		assertEquals("139****222", text(hub, R.id.phone_text));
		assertTrue(as("getmob").contains("13911112222"));

		// Opened again, the screen knows the phone is bound.
		back();
		click(my((MainActivity) top(), R.id.account));
		PersonalAccountActivity again = next(PersonalAccountActivity.class);
		// Reopened, the hub loads the bound number and shows it in full, and the row then only
		// shows a toast.
		waitFor("the bound phone", () -> text(again, R.id.phone_text).equals("13911112222"));
		click(again, R.id.rl_phone_binding);
		assertEquals("亲，您已经绑定过手机号码啦！", ShadowToast.getTextOfLatestToast());
	}

	/** The address list the app opened, loaded. */
	private DeliveryAddressActivity addresses(int count) {
		// Takes the address list the app opened and waits until its ListView holds exactly `count`
		// items; a count of 0 works for the empty list.
		DeliveryAddressActivity list = next(DeliveryAddressActivity.class);
		waitFor(count + " addresses", () -> ((ListView) list.findViewById(R.id.listView)).getCount() == count);
		return list;
	}

	private static void pick(DeliveryAddressActivity list, int row) {
		ListView view = (ListView) list.findViewById(R.id.listView);
		// Uses the laid-out child at `row`, so the row must be on screen.
		view.performItemClick(view.getChildAt(row), row, 0);
	}

	/** Picks a region in the editor's dialog: a province (by its place in the list), a city, a district. */
	private void region(DeliveryAddressDetailActivity editor, int province, String city, String district) {
		click(editor, R.id.loction_area);
		Dialog regions = ShadowDialog.getLatestDialog();
		((ExpandableListView) regions.findViewById(R.id.listView)).expandGroup(province);
		idle();
		click(find(regions.getWindow().getDecorView(), city));
		click(find(regions.getWindow().getDecorView(), district));
	}

	/** Types the editor's fields (name, phone, post code, detail) and saves; waits for the toast given. */
	private void save(DeliveryAddressDetailActivity editor, String message, String... fields) {
		// `fields` must hold four values, in the order of these ids.
		int[] ids = { R.id.delivery_user_name, R.id.tel_phone, R.id.post_code, R.id.detail_address };
		for (int i = 0; i < ids.length; i++) {
			type(editor, ids[i], fields[i]);
		}
		click(editor, R.id.add_now_btn);
		waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void deliveryAddressesAddedWithTheRegionDialogMadeDefaultEditedAndDeleted() {
		PersonalAccountActivity hub = accountHub();
		click(hub, R.id.rl_delivery_address);
		DeliveryAddressActivity list = addresses(0);
		// Calls the add handler directly with its button; the second address below passes null
		// instead.
		list.add(list.findViewById(R.id.add));
		DeliveryAddressDetailActivity editor = next(DeliveryAddressDetailActivity.class);
		// The checks run in this order: name, post code, region, detail address, then the phone,
		// so a 10-digit phone is only caught once the detail is filled.
		save(editor, "请填写收货人姓名！", "", "", "", "");
		save(editor, "请填写邮编！", "张三", "13911112222", "", "");
		save(editor, "请选择区域！", "张三", "13911112222", "230000", "");
		region(editor, 0, "合肥", "庐阳区");
		// Picking the district closes the region dialog.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertEquals("安徽 合肥 庐阳区", text(editor, R.id.loction_area));
		save(editor, "请填写详细地址！", "张三", "13911112222", "230000", "");
		save(editor, "请输入正确的手机号码！", "张三", "1391111222", "230000", "长江路1号");
		save(editor, "操作成功！", "张三", "13911112222", "230000", "长江路1号");
		list = addresses(1);
		list.add(null);
		editor = next(DeliveryAddressDetailActivity.class);
		region(editor, 1, "南京", "玄武区");
		save(editor, "操作成功！", "李四", "13911113333", "210000", "中山路2号");
		list = addresses(2);
		assertTrue(screen(list), screen(list).contains("收货地址1 | 默认地址 | 张三 | 13911112222 | 长江路1号 | 收货地址2 | 李四"));

		// The second made the default.
		click(list, R.id.edit_address);
		// Edit with no row picked is refused with a toast.
		assertEquals("请选择地址！", ShadowToast.getTextOfLatestToast());
		pick(list, 1);
		// Picking a row turns the `ok` button into "set as default".
		assertEquals("设为默认", text(list, R.id.ok));
		click(list, R.id.ok);
		// `list` is reassigned later, so the lambda gets this final copy; `loaded` and `rows`
		// below serve the same purpose.
		DeliveryAddressActivity shown = list;
		waitFor("the new default", () -> screen(shown).contains("收货地址2 | 默认地址 | 李四"));
		assertTrue(screen(list), screen(list).contains("收货地址1 | 张三"));
		// The session's `addrid` now names the second address, which the backend stores as type 1
		// with its phone.
		assertTrue(as("getaddressinfo", "addrid", UserSession.currentUser.addrid).contains("\"type\":\"1\",\"tel\":\"13911113333\""));

		// The first edited.
		pick(list, 0);
		click(list, R.id.edit_address);
		editor = next(DeliveryAddressDetailActivity.class);
		DeliveryAddressDetailActivity loaded = editor;
		// The editor loads the saved address into its fields, the region included, before it is
		// changed.
		waitFor("the address", () -> screen(loaded).contains("张三 | 13911112222 | 230000 | 安徽 合肥 庐阳区 | 长江路1号"));
		save(editor, "操作成功！", "张三", "13911112222", "230001", "长江路9号");
		list = addresses(2);
		assertTrue(screen(list), screen(list).contains("张三 | 13911112222 | 长江路9号"));

		// The default deleted, after confirming.
		click(list, R.id.delete_address);
		assertEquals("请选择删除的地址！", ShadowToast.getTextOfLatestToast());
		pick(list, 1);
		click(list, R.id.delete_address);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(screen(confirm.getWindow().getDecorView()).startsWith("是否删除该收货地址"));
		click(confirm.findViewById(R.id.positive));
		waitFor("the deletion", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getCount());
		// Deleting the default leaves the session with an empty `addrid`, and the backend keeps
		// only the edited address.
		assertEquals("", UserSession.currentUser.addrid);
		assertTrue(as("getaddress").contains("长江路9号") && !as("getaddress").contains("李四"));

		// The My tab, without a default address now, leads to the editor and shows the one saved.
		back();
		back();
		MainActivity main = (MainActivity) top();
		assertEquals("请设置收货地址", ((TextView) my(main, R.id.address)).getText().toString());
		click(my(main, R.id.address));
		editor = next(DeliveryAddressDetailActivity.class);
		// Without a default, the tab's address row opens the editor; the address saved there
		// becomes the one shown on the tab.
		region(editor, 0, "合肥", "蜀山区");
		save(editor, "操作成功！", "王五", "13911114444", "230002", "黄山路8号");
		idle();
		assertEquals(main, top());
		assertEquals("黄山路8号", ((TextView) my(main, R.id.address)).getText().toString());
	}

	/** A page of the favourites (0 shops, 1 goods), loaded with the rows given. */
	private View page(CollectionIndexActivity favourites, int index, int rows) {
		// FragmentPagerAdapter's tag for the page
		Fragment pageFragment = favourites.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>", which finds
		// page `index` without going through the adapter.
		ListView list = (ListView) pageFragment.getView().findViewById(R.id.listView);
		// With no rows, the empty view must show; otherwise the list must hold rows + 1 items,
		// because position 0 holds an extra item and the rows start at 1.
		waitFor(rows + " favourites", () -> rows == 0 ? pageFragment.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE
				: list.getAdapter() != null && list.getCount() == rows + 1);
		return pageFragment.getView();
	}

	@Test
	public void favouriteShopsAndGoodsThenOneUncollected() {
		MainActivity main = startLoggedIn(PHONE, PWD);
		click(my(main, R.id.collection));
		CollectionIndexActivity favourites = next(CollectionIndexActivity.class);
		assertEquals("您还没有收藏店铺", screen(page(favourites, 0, 0).findViewById(R.id.empty)));
		assertEquals("您还没有收藏商品", screen(page(favourites, 1, 0).findViewById(R.id.empty)));
		back();
		// Two shops and two goods are collected through the API, so the reopened screen has two
		// rows per page.
		as("store", "type", "0", "action", "1", "id", "1");
		as("store", "type", "0", "action", "1", "id", "3");
		as("store", "type", "1", "action", "1", "id", "101");
		as("store", "type", "1", "action", "1", "id", "103");

		click(my(main, R.id.collection));
		favourites = next(CollectionIndexActivity.class);
		View shops = page(favourites, 0, 2);
		assertTrue(screen(shops), screen(shops).contains("包河洗车 | 主营:洗车、打蜡 | 1人收藏 | 取消收藏 | 庐阳小吃店 | 主营:主营小吃、饮品 | 1人收藏 | 取消收藏"));
		ListView list = (ListView) shops.findViewById(R.id.listView);
		// Position 2 is the second shop row (position 0 being the extra item), and it opens shop
		// 1.
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("ShopActivity 1", opened("shop_id"));

		click(favourites, R.id.goods_collections);
		assertTrue(screen(favourites.findViewById(R.id.header)).contains("商品收藏"));
		View goods = page(favourites, 1, 2);
		assertTrue(screen(goods), screen(goods).contains("纯棉衬衫 | ￥99 | 1人收藏 | 取消收藏 | 招牌牛肉汤 | ￥15 | 1人收藏 | 取消收藏"));
		list = (ListView) goods.findViewById(R.id.listView);
		// Position 1 is the first goods row, the shirt, which is goods 103.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("GoodsActivity 103", opened("goods_id"));

		// The shirt uncollected from its row.
		click(list.getChildAt(1).findViewById(R.id.action));
		ListView rows = list;
		// The row stays in the list but its action turns back to "collect", while the backend's
		// goods list no longer holds the shirt.
		waitFor("the shirt uncollected", () -> screen(rows).contains("纯棉衬衫 | ￥99 | 1人收藏 | 收藏 | 招牌牛肉汤"));
		assertTrue(!as("getstore", "type", "1", "start", "0", "count", "10").contains("纯棉衬衫"));
	}
}
