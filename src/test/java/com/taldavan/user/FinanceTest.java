package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavan.user.activity.BankCardActivity;
import com.taldavan.user.activity.BankCardDetailActivity;
import com.taldavan.user.activity.BindIDCardActivity;
import com.taldavan.user.activity.FinanceBalanceActivity;
import com.taldavan.user.activity.FinanceCenterActivity;
import com.taldavan.user.activity.FinanceCommissionActivity;
import com.taldavan.user.activity.FinanceCouponActivity;
import com.taldavan.user.activity.FinanceWeiBiWeiDouActivity;
import com.taldavan.user.activity.FinanceWithdrawActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.util.UserSession;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The finance area: overview, statements, coupons, withdrawal, bank cards and the ID
 * card, on the statements the backend stand-in keeps from the user's own actions.
 */
public class FinanceTest extends AppTest {

	/**
	 * One account for every test; PWD is also the login password that setpaypwd checks, and PAYPWD
	 * is what payments and withdrawals expect.
	 */
	private static final String PHONE = "13800000017", PWD = "secret17", PAYPWD = "pay777";
	/**
	 * Eighteen characters; the form check test uses the same digits minus the last one to get the
	 * wrong-length refusal.
	 */
	private static final String ID = "340102199001011234";

	/** A request of this user's session (uuid) to the backend stand-in, as another client sends it. */
	private String act(String uuid, String query) {
		// Every call goes out as PHONE, so a uuid from another account, such as the referred one,
		// cannot be used through act.
		return request(query + "&account=" + PHONE + "&uuid=" + uuid);
	}

	/** A new account (referred by the user with that sn, if any); returns its session. */
	private String register(String phone, String sn) {
		request("app=api_user&vs_act=checkmobile&type=0&mobile=" + phone);
		// An empty sn registers with no referrer; a non-empty one makes the new account a referral
		// of the user who owns that sn.
		return field(request("app=api_user&vs_act=register&sn=" + sn + "&phone=" + phone + "&pwd=" + PWD + "&code="
				+ server.smsCode(phone)), "uuid");
	}

	/**
	 * The user's history: 500.00 on registering; a pay password; two tasks accepted; two coupons
	 * received, one used on an order paid from the balance (25.00 + 99.00), which meets both tasks
	 * (20 weibi, 8.00 commission); a referred user (5.00 commission); the ID card if asked.
	 */
	private String history(boolean idCard) {
		// Registering credits the 500.00 that later shows as the single 收益 entry on the balance
		// statement.
		String uuid = register(PHONE, "");
		act(uuid, "app=api_user&vs_act=setpaypwd&pwd=" + PWD + "&paypwd=" + PAYPWD);
		act(uuid, "app=api_task&vs_act=receivetask&id=301");
		act(uuid, "app=api_task&vs_act=receivetask&id=302");
		act(uuid, "app=api_user&vs_act=receivecoupon&id=401");
		act(uuid, "app=api_user&vs_act=receivecoupon&id=402");
		act(uuid, "app=api_user&vs_act=addaddress&id=0&name=Li&tel=13900000000&address=Road1&regionid=211&region=&zipcode=");
		// The order needs the receive id of the address just added, which orderaddress returns as
		// the current order address.
		String addr = field(act(uuid, "app=api_user&vs_act=orderaddress"), "receiveid");
		// Two shops in one order, both by express: spec 1011 ×2 with coupon 401 and spec 1031 ×1
		// without a coupon. Together they cost the 124.00 paid next.
		String order = field(post("app=api_order&vs_act=neworder&account=" + PHONE + "&uuid=" + uuid
				+ "&param={\"addrid\":\"" + addr + "\",\"list\":[{\"shopid\":\"1\",\"specid\":\"1011\",\"count\":2,"
				+ "\"shiptype\":\"1\",\"couponid\":\"401\",\"invtype\":\"0\"},{\"shopid\":\"2\",\"specid\":\"1031\","
				+ "\"count\":1,\"shiptype\":\"1\",\"couponid\":\"\",\"invtype\":\"0\"}]}"), "orderid");
		// Paying from the balance with the pay password leaves 376.00, and completing the order
		// meets tasks 301 and 302, which pay the 20 weibi and the 8.00 commission.
		assertEquals("0", field(act(uuid, "app=api_order&vs_act=payremainder&orderid=" + order + "&money=124.00&pwd="
				+ PAYPWD), "retcode"));
		// The second phone registers with this user's share sn, which adds the 5.00 referral
		// commission; 8.00 + 5.00 gives the ￥13.00 shown in the overview.
		register("13800000018", field(act(uuid, "app=api_user&vs_act=usershare"), "sn"));
		if (idCard) {
			bindId(uuid);
		}
		return uuid;
	}

	private void bindId(String uuid) {
		act(uuid, "app=api_user&vs_act=bindid&name=Li&idcode=" + ID + "&img1=/a.jpg&img2=/b.jpg");
	}

	/**
	 * Set by finance(); the withdrawal test reads the balance on its My tab after returning.
	 */
	private MainActivity main;

	/** The finance center, from the My tab of the main screen after logging in. */
	private FinanceCenterActivity finance() {
		// Logs in through the UI rather than the backend, so UserSession.currentUser holds the
		// session the tests later pass to act.
		main = startApp();
		click(main, R.id.tab3);
		click(main, R.id.login);
		logIn(PHONE, PWD);
		idle();
		click(my(main, R.id.finance));
		return next(FinanceCenterActivity.class);
	}

	/** What page i of the pager shows. */
	private static String page(FragmentActivity activity, int pager, int i) {
		// "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
		// page's fragment, so this reads page i even when it is not the one showing.
		return screen(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView());
	}

	private void waitPage(FragmentActivity activity, int pager, int i, String text) {
		waitFor(text, () -> page(activity, pager, i).contains(text));
	}

	/** The user picks a day in the date picker that the field opens. */
	private void pickDate(View field, int year, int month, int day) {
		// Takes the latest dialog to be the picker; month is zero-based as in Calendar, so (2020,
		// 0, 31) is 31 January 2020.
		click(field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void selectCard(BankCardActivity cards, String number) {
		// Waits for the list to load, then always clicks row 0, so the card wanted must be the
		// first row.
		waitFor("the card list", () -> screen(cards).contains(number));
		ListView list = (ListView) cards.findViewById(R.id.listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
	}

	/** The user picks a district in the region dialog. */
	private void pickRegion(String city, String district) {
		ExpandableListView list = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Group 0 is expanded and the looper idled so its city rows exist; clicking the city then
		// shows the districts that find searches next.
		list.expandGroup(0);
		idle();
		click(find(list, city));
		click(find(list, district));
	}

	/**
	 * From the history with an ID card: 376.00 balance, 20 weibi, 13.00 commission and the one
	 * unused coupon. The balance statement's pages 0 to 3 are all, withdrawals, spending and
	 * income; a January 2020 range empties all four, and moving the end to today brings the
	 * entries back.
	 */
	@Test
	public void overviewAndBalanceStatementByTabAndDateRange() {
		history(true);
		FinanceCenterActivity center = finance();
		waitFor("the ID card state", () -> screen(center).contains("3401**********1234"));
		assertTrue(screen(center), screen(center).contains("余额 | ￥376.00 | 微币 | 20币 | 微豆 | 0豆 | 佣金 | ￥13.00 | 优惠券 | 1张"));
		click(center, R.id.bind_idcard);
		assertEquals("亲，您已经绑定过身份证啦！", ShadowToast.getTextOfLatestToast());

		click(center, R.id.balanceRela);
		FinanceBalanceActivity balance = next(FinanceBalanceActivity.class);
		int pager = R.id.financeCenterBalanceViewPager;
		waitPage(balance, pager, 3, "收益 | ￥+500.00");
		waitPage(balance, pager, 0, "消费 | ￥-99.00");
		assertTrue(page(balance, pager, 0).contains("消费 | ￥-25.00"));
		waitPage(balance, pager, 1, "暂无数据");
		waitPage(balance, pager, 2, "消费 | ￥-25.00");
		assertTrue(screen(balance).contains("全部 | 提现 | 消费 | 收益"));
		click(balance, R.id.balanceProfit);
		// The income tab moves the pager to page 3 and shows its underline.
		assertEquals(3, ((android.support.v4.view.ViewPager) balance.findViewById(pager)).getCurrentItem());
		assertEquals(View.VISIBLE, balance.findViewById(R.id.profit_text_bottom).getVisibility());

		click(balance, R.id.date_icon);
		pickDate(balance.findViewById(R.id.start), 2020, 0, 1);
		pickDate(balance.findViewById(R.id.end), 2020, 0, 31);
		for (int i = 0; i < 4; i++)
			waitPage(balance, pager, i, "暂无数据");
		Calendar today = Calendar.getInstance();
		// Only the end changes; the start stays on 1 January 2020, so the range again covers
		// today's entries.
		pickDate(balance.findViewById(R.id.end), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
		waitPage(balance, pager, 3, "收益 | ￥+500.00");
		waitPage(balance, pager, 0, "消费 | ￥-99.00");
	}

	/**
	 * Weibi page 0 holds the 20 earned from the task and page 1 holds nothing spent; the total
	 * follows the tab. The weidou statement stays empty. Commission pages are referrals, an empty
	 * page and task commission. Coupon pages are unused, used and an empty third page.
	 */
	@Test
	public void weibiWeidouCommissionAndCouponStatements() {
		history(false);
		FinanceCenterActivity center = finance();
		click(center, R.id.weibiRela);
		FinanceWeiBiWeiDouActivity weibi = next(FinanceWeiBiWeiDouActivity.class);
		int pager = R.id.financeCenterViewPager;
		waitPage(weibi, pager, 0, "任务 | +20微币 | 获得时间:");
		assertTrue(screen(weibi).contains("合计： | 20微币"));
		waitPage(weibi, pager, 1, "暂无数据");
		click(weibi, R.id.consumerTitle);
		assertTrue(screen(weibi).contains("合计： | 0微币"));
		click(weibi, R.id.gainTitle);
		click(weibi, R.id.date_icon);
		pickDate(weibi.findViewById(R.id.start), 2020, 0, 1);
		pickDate(weibi.findViewById(R.id.end), 2020, 0, 31);
		waitPage(weibi, pager, 0, "暂无数据");
		back();
		click(center, R.id.weidouRela);
		FinanceWeiBiWeiDouActivity weidou = next(FinanceWeiBiWeiDouActivity.class);
		waitPage(weidou, pager, 0, "暂无数据");
		back();

		click(center, R.id.commissionRela);
		FinanceCommissionActivity commission = next(FinanceCommissionActivity.class);
		waitPage(commission, R.id.viewPager, 0, "138****0018 | 推荐时间");
		assertTrue(screen(commission).contains("推荐人数： | 1人 | 累计佣金： | ￥5.00"));
		waitPage(commission, R.id.viewPager, 1, "暂无数据");
		waitPage(commission, R.id.viewPager, 2, "衬衫体验官 | 完成时间");
		assertTrue(page(commission, R.id.viewPager, 2).contains("￥8.00"));
		click(commission, R.id.tab2);
		assertEquals(View.GONE, commission.findViewById(R.id.rec_layout).getVisibility());
		click(commission, R.id.date_icon);
		pickDate(commission.findViewById(R.id.start), 2020, 0, 1);
		pickDate(commission.findViewById(R.id.end), 2020, 0, 31);
		for (int i = 0; i < 3; i++)
			waitPage(commission, R.id.viewPager, i, "暂无数据");
		click(commission, R.id.tab0);
		// The January 2020 range drops the referral total to 0.00 while the referral count stays
		// at 1.
		assertTrue(screen(commission).contains("推荐人数： | 1人 | 累计佣金： | ￥0.00"));
		back();

		click(center, R.id.couponRela);
		FinanceCouponActivity coupons = next(FinanceCouponActivity.class);
		// Coupon 402 was never used, so it sits on page 0; coupon 401 went on the order and shows
		// on page 1 with its use time.
		waitPage(coupons, R.id.viewPager, 0, "满100元可用 | 店铺：蜀山服饰");
		waitPage(coupons, R.id.viewPager, 1, "满30元可用 | 店铺：庐阳小吃店 | 使用时间：");
		waitPage(coupons, R.id.viewPager, 2, "暂无数据");
	}

	/**
	 * Starts with no ID card: adding a card first sends the user to bind one, then the card is
	 * added, its bank name edited and the card unbound, both on screen and at the backend.
	 */
	@Test
	public void bindTheIdCardThenAddEditAndUnbindABankCard() throws Exception {
		register(PHONE, "");
		FinanceCenterActivity center = finance();
		click(center, R.id.bankcard);
		BankCardActivity cards = next(BankCardActivity.class);
		click(cards, R.id.icon);
		waitFor("the ID card prompt", () -> ShadowDialog.getLatestDialog() != null && dialog().contains("您还没有绑定身份证。"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		BindIDCardActivity bind = next(BindIDCardActivity.class);
		type(bind, R.id.name, "Li");
		type(bind, R.id.id_card, ID);
		takePhoto(bind, R.id.pic1);
		takePhoto(bind, R.id.pic2);
		click(bind, R.id.ok);
		waitFor("the ID card bound", bind::isFinishing);
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("Li", field(act(UserSession.currentUser.uuid, "app=api_user&vs_act=getcertification"), "name"));

		click(cards, R.id.icon);
		BankCardDetailActivity add = next(BankCardDetailActivity.class);
		assertTrue(screen(add).contains("持卡人 | Li"));
		type(add, R.id.bank, "ICBC Hefei");
		type(add, R.id.number, "6222020202020202");
		click(add, R.id.region);
		pickRegion("合肥", "蜀山区");
		type(add, R.id.address, "Road 2");
		click(add, R.id.ok);
		waitFor("the card saved", add::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The list joins region and street with no space between them, while the edit screen below
		// shows them as separate fields.
		selectCard(cards, "Li | ICBC Hefei | 6222020202020202 | 安徽 合肥 蜀山区Road 2");

		click(cards, R.id.edit_card);
		BankCardDetailActivity edit = next(BankCardDetailActivity.class);
		waitFor("the card's details", () -> screen(edit).contains("修改银行卡 | 持卡人 | Li | ICBC Hefei | 6222020202020202 | 安徽 合肥 蜀山区 | Road 2"));
		type(edit, R.id.bank, "BOC Hefei");
		click(edit, R.id.ok);
		waitFor("the card saved", edit::isFinishing);
		selectCard(cards, "BOC Hefei");

		click(cards, R.id.cancle_bind);
		assertTrue(dialog().contains("是否解绑该银行卡？"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
		waitFor("the card unbound", () -> "银行卡解绑成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!screen(cards).contains("BOC"));
		assertTrue(act(UserSession.currentUser.uuid, "app=api_user&vs_act=getcardlist").contains("\"list\":[]"));
		back();
		// The finance center shows the bound ID card once the user comes back to it.
		assertTrue(screen(center).contains("实名认证 | 3401****1234"));
	}

	/**
	 * The picker screen's unbind button reads 确定 here and confirms the chosen card. 500.00 −
	 * 100.50 leaves 399.50 on the My tab and in the finance center.
	 */
	@Test
	public void withdrawToAChosenCardAndTheBalanceFalls() {
		String uuid = register(PHONE, "");
		act(uuid, "app=api_user&vs_act=setpaypwd&pwd=" + PWD + "&paypwd=" + PAYPWD);
		bindId(uuid);
		act(uuid, "app=api_user&vs_act=addcard&name=Li&bankname=ICBC&bankcard=6222020202020202&address=Road&region=R");
		FinanceCenterActivity center = finance();
		click(center, R.id.withdraw);
		FinanceWithdrawActivity withdraw = next(FinanceWithdrawActivity.class);
		assertTrue(screen(withdraw).contains("可提现余额： | 500.00"));
		click(withdraw, R.id.bank_layout);
		BankCardActivity pick = next(BankCardActivity.class);
		assertEquals("确定", ((TextView) pick.findViewById(R.id.cancle_bind)).getText().toString());
		selectCard(pick, "6222020202020202");
		click(pick, R.id.cancle_bind);
		assertTrue(screen(withdraw).contains("提现到： | 6222020202020202"));
		type(withdraw, R.id.get_balance, "100.50");
		type(withdraw, R.id.pay_pwd, PAYPWD);
		click(withdraw, R.id.do_sure_btn);
		waitFor("the withdrawal", withdraw::isFinishing);
		assertEquals("亲，您的提现操作已申请，微逛正在处理！", ShadowToast.getTextOfLatestToast());
		// The withdrawal request must not carry the pay password as typed.
		assertFalse(server.lastAddress("userwithdraw").contains(PAYPWD));
		back();
		assertEquals("￥399.50", ((TextView) my(main, R.id.balance)).getText().toString());
		click(my(main, R.id.finance));
		FinanceCenterActivity again = next(FinanceCenterActivity.class);
		assertTrue(screen(again).contains("余额 | ￥399.50"));
		click(again, R.id.withdraw);
		click(next(FinanceWithdrawActivity.class), R.id.look_withdraw);
		FinanceBalanceActivity statement = next(FinanceBalanceActivity.class);
		// Opened from the withdrawal screen, the statement shows the withdrawals page (1) with its
		// underline.
		waitPage(statement, R.id.financeCenterBalanceViewPager, 1, "提现 | ￥-100.50");
		assertEquals(View.VISIBLE, statement.findViewById(R.id.withdraw_text_bottom).getVisibility());
	}

	/**
	 * The refusals come in a fixed order: ID card, then pay password, then card. After that come
	 * the amount checks in the table, each answered by its own toast, ending with a wrong password
	 * that only the backend can refuse.
	 */
	@Test
	public void withdrawalChecksInTheirOrder() {
		register(PHONE, "");
		FinanceCenterActivity center = finance();
		String uuid = UserSession.currentUser.uuid;
		act(uuid, "app=api_user&vs_act=addcard&name=Li&bankname=ICBC&bankcard=6222020202020202&address=Road&region=R");
		click(center, R.id.withdraw);
		FinanceWithdrawActivity withdraw = next(FinanceWithdrawActivity.class);
		click(withdraw, R.id.do_sure_btn);
		waitFor("the ID card prompt", () -> ShadowDialog.getLatestDialog() != null && dialog().contains("亲，您要先绑定身份证号码哦！"));
		bindId(uuid);
		click(withdraw, R.id.do_sure_btn);
		waitFor("the pay password check", () -> "亲，您还没有设置支付密码，快去个人账户页面设置吧！".equals(ShadowToast.getTextOfLatestToast()));

		act(uuid, "app=api_user&vs_act=setpaypwd&pwd=" + PWD + "&paypwd=" + PAYPWD);
		click(withdraw, R.id.bank_layout);
		BankCardActivity pick = next(BankCardActivity.class);
		click(pick, R.id.cancle_bind);
		assertEquals("请选择提现银行卡！", ShadowToast.getTextOfLatestToast());
		selectCard(pick, "6222020202020202");
		click(pick, R.id.cancle_bind);
		// setpaypwd went through the backend, so this waits until the app's session knows about
		// the pay password before the amount checks run.
		waitFor("the pay password", () -> UserSession.hasPayPassword);
		// Cases are {amount, pay password, toast}: no amount, no password, three decimals, zero,
		// 0.01 over the 500.00 balance, and a wrong password.
		String[][] cases = { { "", "", "亲，请输入提现金额哦！" }, { "10", "", "亲，请输入支付密码哦！" },
				{ "1.234", PAYPWD, "亲，提现金额格式不正确哦！" }, { "0", PAYPWD, "亲，提现金额应大于0元哦！" },
				{ "500.01", PAYPWD, "亲，您的提现金额不足，最多“500.00”元哦！" }, { "10", "wrong1", "亲，您输入的支付密码错误！" } };
		for (String[] c : cases) {
			type(withdraw, R.id.get_balance, c[0]);
			type(withdraw, R.id.pay_pwd, c[1]);
			click(withdraw, R.id.do_sure_btn);
			waitFor(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast()));
		}
		// None of the refused attempts moved money.
		assertEquals("500.00", field(act(uuid, "app=api_user&vs_act=checkremainder"), "remainder"));
	}

	/**
	 * The ID card form refuses blank fields, a 17-character number and a single photo. The bank
	 * card form refuses a missing bank, a number with spaces, a missing region and then a missing
	 * street.
	 */
	@Test
	public void idCardAndBankCardFormChecks() throws Exception {
		register(PHONE, "");
		FinanceCenterActivity center = finance();
		click(center, R.id.bind_idcard);
		BindIDCardActivity bind = next(BindIDCardActivity.class);
		click(bind, R.id.ok);
		assertEquals("亲，请输入个人信息哦！", dialog());
		type(bind, R.id.name, "Li");
		type(bind, R.id.id_card, "34010219900101123");
		click(bind, R.id.ok);
		assertEquals("亲，请输入正确的身份证号哦！", dialog());
		type(bind, R.id.id_card, ID);
		takePhoto(bind, R.id.pic1);
		takePhoto(bind, R.id.pic2);
		click(bind, R.id.delete1);
		click(bind, R.id.ok);
		assertEquals("亲，请选择两张照片哦！", dialog());
		takePhoto(bind, R.id.pic1);
		// Binding through the backend just before submitting makes the server refuse the form as a
		// second binding, and the screen closes with that refusal.
		bindId(UserSession.currentUser.uuid);
		click(bind, R.id.ok);
		waitFor("the reply", bind::isFinishing);
		assertEquals("对不起，您已经绑定过了，不能再次绑定！", ShadowToast.getTextOfLatestToast());

		click(center, R.id.bankcard);
		BankCardActivity cards = next(BankCardActivity.class);
		click(cards, R.id.edit_card);
		assertEquals("请选择银行卡！", ShadowToast.getTextOfLatestToast());
		click(cards, R.id.cancle_bind);
		assertEquals("请选择取消绑定的银行卡！", ShadowToast.getTextOfLatestToast());
		click(cards, R.id.icon);
		BankCardDetailActivity add = next(BankCardDetailActivity.class);
		click(add, R.id.ok);
		assertEquals("亲，请填写开户行名称！", ShadowToast.getTextOfLatestToast());
		type(add, R.id.bank, "ICBC");
		// Spaces make the number invalid, while the same twelve digits without spaces pass on to
		// the region check.
		type(add, R.id.number, "6222 0202 0202");
		click(add, R.id.ok);
		assertEquals("亲，请填写正确的银行卡卡号！", ShadowToast.getTextOfLatestToast());
		type(add, R.id.number, "622202020202");
		click(add, R.id.ok);
		assertEquals("亲，请选择区域！", ShadowToast.getTextOfLatestToast());
		click(add, R.id.region);
		pickRegion("芜湖", "镜湖区");
		click(add, R.id.ok);
		assertEquals("亲，请填写详细地址！", ShadowToast.getTextOfLatestToast());
		// The picked region stays on the form after the refusal.
		assertTrue(screen(add).contains("安徽 芜湖 镜湖区"));
	}

	/** A picked date range reaches every page also after the screen is recreated (turned). */
	@Test
	public void dateRangeAfterTheStatementScreenIsRecreated() {
		// Every statement entry in the history is made today, so today's date appears on each
		// statement until the range shuts it out.
		history(false);
		finance();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		for (Class<? extends FragmentActivity> type : java.util.Arrays.asList(FinanceBalanceActivity.class,
				FinanceWeiBiWeiDouActivity.class, FinanceCommissionActivity.class)) {
			// Each statement screen is built directly with the extra bdMark set to "1" rather than
			// reached by a click, so its controller can recreate it.
			ActivityController<? extends FragmentActivity> controller = Robolectric
					.buildActivity(type, new Intent(app, type).putExtra("bdMark", "1")).setup();
			waitFor("the statement", () -> screen(controller.get()).contains(today));
			controller.recreate();
			FragmentActivity statement = controller.get();
			// The range row is made visible directly, in place of the date icon, on the screen
			// made again after recreate.
			statement.findViewById(R.id.dateRange).setVisibility(View.VISIBLE);
			pickDate(statement.findViewById(R.id.start), 2020, 0, 1);
			pickDate(statement.findViewById(R.id.end), 2020, 0, 31);
			waitFor("no statement in January 2020", () -> !screen(statement).contains(today));
		}
	}
}
