/*
 * Drives the account flows through the app's own screens, using the helpers it inherits to start
 * the app, open each activity it asks for, type, click and poll until a condition holds. Tests
 * that need an existing account register it on the server through registerAccount before the app
 * starts. The test then checks four places: the static UserSession.currentUser, the app's
 * SharedPreferences, the chat client's current user and the addresses the server last received.
 * Several tests also check that a password never appears in the address of the request that
 * carried it.
 */
package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.taldavan.user.activity.ForgetPwdActivity;
import com.taldavan.user.activity.ForgetPwdVerifyActivity;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.PhoneCodeActivity;
import com.taldavan.user.activity.ProtocolActivity;
import com.taldavan.user.activity.RegisterVerifyActivity;
import com.taldavan.user.activity.ResetPwdActivity;
import com.taldavan.user.activity.SetPayPwdActivity;
import com.taldavan.user.activity.SettingActivity;
import com.taldavan.user.util.AppConstants;
import com.taldavan.user.util.UserSession;

import java.time.Duration;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: log in, auto-login, register, the agreement, a new password, log out. */
public class AccountTest extends AppTest {

	/** Clicks the visible view in root that shows this text, as a user taps a labelled button. */
	private void clickText(View root, String text) {
		// find returns the first visible TextView whose whole text equals the label, searching
		// depth-first; the failure message includes every visible text so a mislabelled button is
		// easy to spot.
		View view = find(root, text);
		assertTrue("no view shows " + text + " in: " + screen(root), view != null);
		click(view);
	}

	private void clickText(Activity activity, String text) {
		clickText(activity.getWindow().getDecorView(), text);
	}

	/** A code that differs from the one issued in its first digit. */
	private static String wrong(String code) {
		// Adds one to the first digit modulo 10 and keeps the rest, e.g. "4821" gives '4'+1 =
		// "5821" and "9821" gives 10 % 10 = "0821"; it assumes a non-empty code whose first
		// character is a digit, and charAt throws on an empty one.
		return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
	}

	private SharedPreferences prefs() {
		// The app keeps the remembered account and password here under the keys "account" and
		// "password", which the login tests read back and seed.
		return app.getSharedPreferences("weijiesp", Context.MODE_PRIVATE);
	}

	@Test
	public void logInAtTheCartGateRemembersThePasswordThenShowsTheCart() {
		registerAccount("13900000001", "secret1");
		MainActivity main = startApp();
		// For a guest the second tab acts as a login gate, so the app asks for LoginActivity
		// instead of showing the cart.
		click(main, R.id.tab2);
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.account, "13900000001");
		type(login, R.id.password, "secret1");
		clickText(login, "记住密码");
		clickText(login, "登录");
		waitFor("the login", login::isFinishing);
		// idle destroys the finished login screen and resumes the main screen, which must happen
		// before its refresh view is checked.
		idle();
		assertEquals("13900000001", UserSession.currentUser.username);
		assertEquals(View.VISIBLE, main.findViewById(R.id.refresh).getVisibility());
		assertEquals("13900000001", prefs().getString("account", ""));
		assertEquals("secret1", prefs().getString("password", ""));
		assertFalse(server.lastAddress("login").contains("secret1"));
		// The chat login finishes after the app login, so this polls until the chat client's user
		// equals the session's hxid.
		waitFor("the chat login", () -> UserSession.currentUser.hxid.equals(EMChatManager.getInstance().getCurrentUser()));
		assertEquals(UserSession.currentUser.hxid, UserApp.getInstance().getHxId());
	}

	/** Taps 登录 and waits for the prompt that answers it. */
	private void logInPrompts(LoginActivity login, String message) {
		clickText(login, "登录");
		// dialog() returns "" while none is showing, so this polls until the answer appears;
		// dismissing it keeps the next prompt check from matching this one.
		waitFor(message, () -> dialog().contains(message));
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void loginChecksItsFieldsThenAsksForThePictureCodeAfterWrongPasswords() {
		registerAccount("13900000002", "secret2");
		MainActivity main = startApp();
		click(main, R.id.tab3);
		click(main, R.id.login);
		LoginActivity login = next(LoginActivity.class);
		logInPrompts(login, "账号不能为空！");
		type(login, R.id.account, "13900000009");
		logInPrompts(login, "密码不能为空！");
		type(login, R.id.password, "secret2");
		logInPrompts(login, "用户名不存在！");
		type(login, R.id.account, "13900000002");
		type(login, R.id.password, "wrong22");
		for (int i = 0; i < 3; i++) {
			logInPrompts(login, "用户名和密码不匹配！");
		}
		assertEquals(View.GONE, login.findViewById(R.id.codeLayout).getVisibility());
		clickText(login, "登录");
		waitFor("the picture code", () -> server.pictureCode(AppConstants.imei) != null
				&& ((ImageView) login.findViewById(R.id.safeImage)).getDrawable() != null);
		assertEquals(View.VISIBLE, login.findViewById(R.id.codeLayout).getVisibility());
		logInPrompts(login, "请输入验证码！");
		String code = server.pictureCode(AppConstants.imei);
		// The password is right, so the picture code is the only check left to fail.
		type(login, R.id.code, wrong(code));
		type(login, R.id.password, "secret2");
		logInPrompts(login, "验证码错误！");
		clickText(login, "换一张");
		waitFor("a new picture code", () -> server.pictureCode(AppConstants.imei) != null);
		type(login, R.id.code, server.pictureCode(AppConstants.imei));
		clickText(login, "登录");
		waitFor("the login", login::isFinishing);
		idle();
		assertEquals("13900000002", UserSession.currentUser.username);
		// The default "-" tells an absent key from a stored empty one: without 记住密码 the password
		// is kept as "".
		assertEquals("", prefs().getString("password", "-"));
		// screen joins texts with " | ", so this requires the account number to be a text of its
		// own on the My tab.
		assertTrue(screen(main).contains("13900000002 | "));
	}

	@Test
	public void startLogsInWithTheRememberedAccount() {
		registerAccount("13900000003", "secret3");
		// What "记住密码" stored at an earlier login.
		prefs().edit().putString("account", "13900000003").putString("password", "secret3").commit();
		MainActivity main = startApp();
		waitFor("the auto-login", () -> UserSession.currentUser != null);
		assertFalse(server.lastAddress("login").contains("secret3"));
		waitFor("the chat login", () -> UserSession.currentUser.hxid.equals(EMChatManager.getInstance().getCurrentUser()));
		click(main, R.id.tab3);
		assertTrue(screen(main).contains("13900000003 | "));
		// The uuid the auto-login obtained is accepted by the server for another request, shown by
		// retcode 0.
		assertTrue(request("app=api_user&vs_act=getaddress&account=13900000003&uuid=" + UserSession.currentUser.uuid)
				.contains("\"retcode\":\"0\""));
	}

	/** From the My tab's login screen to the screen that takes the phone number to register. */
	private PhoneCodeActivity openRegister(MainActivity main) {
		click(main, R.id.tab3);
		click(main, R.id.login);
		clickText(next(LoginActivity.class), "注册新用户");
		return next(PhoneCodeActivity.class);
	}

	@Test
	public void registerWithTheSmsCodeAfterReadingTheAgreementThenLoggedIn() {
		MainActivity main = startApp();
		PhoneCodeActivity phoneCode = openRegister(main);
		type(phoneCode, R.id.phone, "13900000004");
		click(phoneCode, R.id.next);
		RegisterVerifyActivity register = next(RegisterVerifyActivity.class);
		// The verify screen's first visible text is the phone number typed on the previous screen.
		assertTrue(screen(register).startsWith("13900000004 | "));
		click(register, R.id.protocol);
		ProtocolActivity protocol = next(ProtocolActivity.class);
		assertTrue(screen(protocol).contains("用户注册协议 | 用户注册协议\n\n一、注册时请填写真实的手机号码"));
		// back() presses back on the agreement screen, and idle returns the register screen to the
		// top before it is typed into.
		back();
		// The server issued this code when the phone screen's next button was clicked.
		type(register, R.id.code, server.smsCode("13900000004"));
		type(register, R.id.pwd, "secret4");
		type(register, R.id.pwd_repeat, "secret4");
		click(register, R.id.register);
		waitFor("the registration", () -> dialog().contains("注册已完成\n是否设置支付密码？"));
		// 取消 declines setting a pay password, which leaves the main screen on top with the user
		// logged in.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		assertTrue(top() == main);
		assertEquals("13900000004", UserSession.currentUser.username);
		waitFor("the chat login", () -> UserSession.currentUser.hxid.equals(EMChatManager.getInstance().getCurrentUser()));
		assertTrue(screen(main).contains("微逛用户 | "));
		assertFalse(server.lastAddress("register").contains("secret4"));
		// Logging in straight to the server with the plain password proves it was stored, even
		// though the register address did not carry it.
		assertTrue(request("app=api_user&vs_act=login&code=&imei=1&account=13900000004&pwd=secret4")
				.contains("\"retcode\":\"0\""));
	}

	/** Clicks the view and waits for the prompt that answers it. */
	private void prompts(View view, String message) {
		click(view);
		waitFor(message, () -> dialog().contains(message));
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void registerChecksThePhoneTheCodeAndThePasswordsAndResendsAfterTheCountdown() {
		registerAccount("13900000005", "secret5");
		MainActivity main = startApp();
		PhoneCodeActivity phoneCode = openRegister(main);
		// A ten-digit number fails the format check before the server is asked.
		type(phoneCode, R.id.phone, "1390000000");
		prompts(phoneCode.findViewById(R.id.next), "请输入正确的手机号码！");
		type(phoneCode, R.id.phone, "13900000005");
		prompts(phoneCode.findViewById(R.id.next), "亲，您的手机号已经注册过啦！");
		type(phoneCode, R.id.phone, "13900000006");
		click(phoneCode, R.id.next);
		RegisterVerifyActivity register = next(RegisterVerifyActivity.class);
		String first = server.smsCode("13900000006");
		View button = register.findViewById(R.id.register);
		prompts(button, "请输入验证码！");
		type(register, R.id.code, first);
		type(register, R.id.pwd, "short");
		prompts(button, "请输入长度 6-18 位的密码！");
		type(register, R.id.pwd, "secret6");
		type(register, R.id.pwd_repeat, "secret7");
		prompts(button, "两次输入的密码不一致！");
		type(register, R.id.pwd_repeat, "secret6");
		// The code is made wrong last, so the prompts show the check order: empty code, password
		// length, repeat mismatch, then the code on the server.
		type(register, R.id.code, wrong(first));
		prompts(button, "短信验证码不匹配！");

		// While the countdown runs the resend button shows the seconds left and sends nothing.
		TextView resend = (TextView) register.findViewById(R.id.resend);
		assertTrue(resend.getText().toString().matches("\\d+"));
		click(resend);
		assertEquals(first, server.smsCode("13900000006"));
		// Advancing the main looper's clock by 61 seconds runs the countdown's timers to the end
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重发验证码", resend.getText().toString());
		click(resend);
		waitFor("the resent code", () -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.code, server.smsCode("13900000006"));
		click(button);
		waitFor("the registration", () -> dialog().contains("注册已完成"));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置");
		next(SetPayPwdActivity.class);
		// Choosing 设置 finishes the register, phone and login screens, which the static
		// LoginActivity.instance lets the test reach.
		assertTrue(register.isFinishing() && phoneCode.isFinishing() && LoginActivity.instance.isFinishing());
		assertEquals("13900000006", UserSession.currentUser.username);
	}

	/** From the My tab's login screen to the screen that takes the phone number of a lost password. */
	private ForgetPwdActivity openForgetPwd(MainActivity main) {
		click(main, R.id.tab3);
		click(main, R.id.login);
		clickText(next(LoginActivity.class), "忘记密码");
		return next(ForgetPwdActivity.class);
	}

	@Test
	public void forgottenPasswordIsResetBySmsCodeThenLogsIn() {
		registerAccount("13900000007", "secret7");
		MainActivity main = startApp();
		ForgetPwdActivity forget = openForgetPwd(main);
		type(forget, R.id.phone, "13900000007");
		click(forget, R.id.next);
		ForgetPwdVerifyActivity verify = next(ForgetPwdVerifyActivity.class);
		// The verify screen shows the number with the +86 prefix.
		assertTrue(screen(verify).contains("+86 13900000007"));
		type(verify, R.id.msg_code, server.smsCode("13900000007"));
		click(verify, R.id.nextBtn);
		ResetPwdActivity reset = next(ResetPwdActivity.class);
		// Opening the reset screen finishes both earlier steps, so back from it goes to login.
		assertTrue(verify.isFinishing() && forget.isFinishing());
		type(reset, R.id.new_password, "newpass7");
		type(reset, R.id.new_password_again, "newpass7");
		click(reset, R.id.do_finish);
		waitFor("the new password", reset::isFinishing);
		assertEquals("设置密码成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.lastAddress("findpwdreset").contains("newpass7"));
		idle();
		// After idle removes the finished reset screen, the login screen is on top; any other
		// activity makes the cast throw.
		LoginActivity login = (LoginActivity) top();
		type(login, R.id.account, "13900000007");
		type(login, R.id.password, "newpass7");
		clickText(login, "登录");
		waitFor("the login", login::isFinishing);
		assertEquals("13900000007", UserSession.currentUser.username);
	}

	/** Clicks the view and waits for the toast that answers it. */
	private void toasts(View view, String message) {
		// Clearing first keeps an earlier toast with the same text from satisfying the wait at
		// once.
		ShadowToast.reset();
		click(view);
		waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void forgottenPasswordChecksThePhoneTheCodeAndTheNewPassword() {
		registerAccount("13900000008", "secret8");
		MainActivity main = startApp();
		ForgetPwdActivity forget = openForgetPwd(main);
		toasts(forget.findViewById(R.id.next), "请输入正确的手机号码！");
		type(forget, R.id.phone, "13900000009");
		toasts(forget.findViewById(R.id.next), "该手机号码没有对应的用户！");
		type(forget, R.id.phone, "13900000008");
		click(forget, R.id.next);
		ForgetPwdVerifyActivity verify = next(ForgetPwdVerifyActivity.class);
		String code = server.smsCode("13900000008");
		prompts(verify.findViewById(R.id.nextBtn), "请输入验证码！");
		type(verify, R.id.msg_code, wrong(code));
		toasts(verify.findViewById(R.id.nextBtn), "短信验证码不匹配！");
		// The resend button only sends again once the countdown has run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		toasts(verify.findViewById(R.id.countBtn), "短信发送成功！");
		type(verify, R.id.msg_code, server.smsCode("13900000008"));
		click(verify, R.id.nextBtn);
		ResetPwdActivity reset = next(ResetPwdActivity.class);
		View finish = reset.findViewById(R.id.do_finish);
		type(reset, R.id.new_password, "short");
		toasts(finish, "请输入长度 6-18 位的新密码！");
		type(reset, R.id.new_password, "newpass8");
		type(reset, R.id.new_password_again, "newpass9");
		toasts(finish, "两次输入的密码不一样！");
		// Both rejected passwords leave the reset screen open.
		assertTrue(!reset.isFinishing());
	}

	@Test
	public void logOutFromSettingsBackToAGuest() {
		MainActivity main = startLoggedIn("13900000010", "secret10");
		// Saved now because logging out sets currentUser to null.
		String uuid = UserSession.currentUser.uuid;
		waitFor("the chat login", () -> EMChatManager.getInstance().getCurrentUser() != null);
		click(main, R.id.setting);
		SettingActivity setting = next(SettingActivity.class);
		click(setting, R.id.logout_btn);
		assertTrue(dialog().contains("您确定要退出登录？"));
		// The label is matched exactly, including its inner spaces.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确    定");
		next(LoginActivity.class);
		assertTrue(setting.isFinishing());
		assertNull(UserSession.currentUser);
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// The logout request runs on its own, so this polls until the server refuses the old uuid
		// with retcode 1001.
		waitFor("the backend's logout", () -> request("app=api_user&vs_act=getaddress&account=13900000010&uuid=" + uuid)
				.contains("\"retcode\":\"1001\""));
		back();
		assertTrue(top() == main);
		assertTrue(screen(main).contains("登录或注册"));
		click(main, R.id.setting);
		// A guest's settings screen hides the logout button.
		assertEquals(View.GONE, next(SettingActivity.class).findViewById(R.id.logout_btn).getVisibility());

		// With the backend gone, a login gets no reply.
		back();
		click(main, R.id.login);
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.account, "13900000010");
		type(login, R.id.password, "secret10");
		// The server stops only after the fields are filled, so the login request itself gets no
		// reply and the app shows its failure prompt.
		server.stop();
		logInPrompts(login, "服务器没有返回，登陆失败！");
	}
}
