package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.OrderDetailActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.component.ContactManager;
import com.taldavan.user.im.ChatActivity;
import com.taldavan.user.util.UserSession;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * Chat through the chat stand-in: the shops of the backend stand-in's catalogue (chat
 * accounts shop1 庐阳小吃店, shop2 蜀山服饰, shop3) write from their own devices
 * (EMChatManager.sendFromOtherDevice).
 */
public class ChatTest extends AppTest {

	private static final String PHONE = "13900000001", PWD = "abc123";

	/** The names ContactManager fetched stay in its static instance; each test fetches its own. */
	@Before
	public void forgetNames() throws Exception {
		// The map is static through the singleton, so names fetched in one test would show in the
		// next without a request.
		java.lang.reflect.Field users = ContactManager.class.getDeclaredField("users");
		users.setAccessible(true);
		((Map<?, ?>) users.get(ContactManager.getInstance())).clear();
	}

	/** The chat account the backend gave the user, as its login reply tells it. */
	private String hxid(String phone, String pwd) {
		String reply = request("app=api_user&vs_act=login&code=&imei=1&account=" + phone + "&pwd=" + pwd);
		// When the reply has no hxid, the regex does not match and the whole reply comes back
		// unchanged.
		return reply.replaceFirst("(?s).*\"hxid\":\"([^\"]*)\".*", "$1");
	}

	/** The account other, which used this device before, made friends with the account me. */
	private static void befriend(String other, String me) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// onError does not count down, so a failed login fails the assert below after 5 seconds.
		EMChatManager.getInstance().login(other, "secret", new EMCallBack() {
			public void onSuccess() {
				done.countDown();
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		EMContactManager.getInstance().addContact(me, "");
		// Logged out again, so the app's own login on this device finds no other account signed
		// in.
		EMChatManager.getInstance().logout();
	}

	private static void send(String from, String content) {
		// Needs a logged-in user; with none, currentUser is null.
		EMChatManager.getInstance().sendFromOtherDevice(from, UserSession.currentUser.hxid, content);
	}

	private NotificationManager notices() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification notice() {
		// Exactly one notification must be posted, or this fails.
		assertEquals(1, notifications().size());
		return notifications().get(0);
	}

	private static int chatIcon(MainActivity main) {
		return drawable(main.findViewById(R.id.chat));
	}

	/** The rows of a list as the user sees them, one text per row. */
	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.append(i == 0 ? "" : " / ").append(screen(list.getChildAt(i)));
		}
		return out.toString();
	}

	private void tapRow(ListView list, int position) {
		// The position is an adapter position; subtracting the first visible one gives the child
		// on screen.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	@Test
	public void chatFromTheMainScreen() throws Exception {
		registerAccount(PHONE, PWD);
		String me = hxid(PHONE, PWD);
		befriend("shop1", me);
		// Sent before the app starts, so it waits for the user's login.
		EMChatManager.getInstance().sendFromOtherDevice("shop2", me, "你好，衬衫到货了");
		MainActivity main = startApp();
		// a guest logs in first, then the chat's home opens
		click(main, R.id.chat);
		logIn(PHONE, PWD);
		waitFor("the chat contacts", () -> UserApp.getInstance().getContactList().containsKey("shop1"));
		// the message that waited came at the login, with the login screen in front: a notice
		assertEquals("1个好友，发来了1条消息", notice().extras.getString(Notification.EXTRA_TEXT));
		// Cleared so that the later notice() counts only notices posted after this point.
		notices().cancelAll();
		com.taldavan.user.im.MainActivity home = next(com.taldavan.user.im.MainActivity.class);
		ListView conversations = (ListView) home.findViewById(R.id.listView);
		ListView contacts = (ListView) home.findViewById(R.id.contactListView);
		waitFor("the names", () -> rows(conversations).startsWith("蜀山服饰") && rows(contacts).startsWith("庐阳小吃店"));
		assertEquals("蜀山服饰 | 你好，衬衫到货了（1条未读）", rows(conversations));
		assertEquals("庐阳小吃店", rows(contacts));

		tapRow(conversations, 0);
		ChatActivity chat = next(ChatActivity.class);
		ListView messages = (ListView) chat.findViewById(R.id.listView);
		waitFor("the name", () -> screen(chat).startsWith("蜀山服饰"));
		assertEquals("蜀山服饰 | 你好，衬衫到货了", rows(messages));
		click(chat, R.id.send); // nothing to send
		type(chat, R.id.content, "有L码吗");
		click(chat, R.id.send);
		assertEquals("蜀山服饰 | 你好，衬衫到货了 / 我 | 有L码吗", rows(messages));
		assertEquals("", ((TextView) chat.findViewById(R.id.content)).getText().toString());
		// the shop answers while the conversation is open: shown, read, no notice
		send("shop2", "有的");
		idle();
		assertEquals("蜀山服饰 | 你好，衬衫到货了 / 我 | 有L码吗 / 蜀山服饰 | 有的", rows(messages));
		assertTrue(notifications().isEmpty());
		// another shop writes: its conversation is not open, so the notice tells of it
		send("shop1", "新品上架");
		idle();
		Notification notice = notice();
		assertEquals(PHONE, notice.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("1个好友，发来了1条消息", notice.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("你的好友发来了一条消息哦", notice.tickerText.toString());

		back();
		assertEquals(home, top());
		waitFor("the names", () -> rows(conversations).contains("庐阳小吃店"));
		assertTrue(rows(conversations), rows(conversations).contains("庐阳小吃店 | 新品上架（1条未读）"));
		assertTrue(rows(conversations), rows(conversations).contains("蜀山服饰 | 有的"));
		tapRow(contacts, 0);
		ChatActivity friend = next(ChatActivity.class);
		// Screen text up to the send button's label, which leaves out the input area below the
		// messages.
		assertEquals("庐阳小吃店 | 庐阳小吃店 | 新品上架", screen(friend).substring(0, screen(friend).indexOf(" | 发送")));
		back();
		back();
		assertEquals(main, top());
		assertEquals(R.drawable.chat, chatIcon(main));
	}

	@Test
	public void earlierMessagesLoadAsTheListIsPulledFromAnOrderAndAShop() {
		MainActivity main = startLoggedIn(PHONE, PWD);
		assertEquals(R.drawable.chat, chatIcon(main));
		// 25 messages: the chat opens with the last 20 (消息6 to 消息25), and one pull brings the
		// other 5.
		for (int i = 1; i <= 25; i++) {
			send("shop3", "消息" + i);
			idle();
		}
		// the main screen takes the new messages: its chat icon turns, and no notice is shown
		assertEquals(R.drawable.chat_msg, chatIcon(main));
		assertTrue(notifications().isEmpty());

		// an order with the shop, opened as the order list opens it; the chat fetches the shop's name
		String order = post("app=api_user&vs_act=neworder&account=" + PHONE + "&uuid=" + UserSession.currentUser.uuid
				+ "&param={\"addrid\":\"0\",\"list\":[{\"shopid\":\"3\",\"specid\":\"1051\",\"count\":1,\"shiptype\":\"1\"}]}")
				.replaceFirst("(?s).*\"orderid\":\"([^\"]*)\".*", "$1");
		main.startActivity(new Intent(main, OrderDetailActivity.class).putExtra("order_id", order));
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitFor("the order", () -> screen(detail).contains("包河洗车"));
		click(detail, R.id.chat);
		ChatActivity chat = next(ChatActivity.class);
		waitFor("the name", () -> screen(chat).startsWith("包河洗车"));
		ListView messages = (ListView) chat.findViewById(R.id.listView);
		assertEquals(20, messages.getCount());
		assertEquals("消息6", message(messages, 0));
		pullToTop(messages);
		assertEquals(25, messages.getCount());
		assertEquals("消息1", message(messages, 0));
		// A second pull finds nothing earlier, and the count stays at 25.
		pullToTop(messages); // no earlier ones
		assertEquals(25, messages.getCount());
		back();
		back();
		// Once the conversation has been read, the main screen's icon turns back.
		assertEquals(R.drawable.chat, chatIcon(main));

		// the shop's own chat button opens the same conversation
		main.startActivity(new Intent(main, ShopActivity.class).putExtra("shop_id", "3"));
		ShopActivity shop = next(ShopActivity.class);
		waitFor("the shop", () -> screen(shop).contains("包河洗车"));
		click(shop, R.id.chat);
		assertEquals(25, ((ListView) next(ChatActivity.class).findViewById(R.id.listView)).getCount());
	}

	private static String message(ListView list, int position) {
		return ((EMMessage) list.getItemAtPosition(position)).getBody().getMessage();
	}

	private void pullToTop(ListView list) {
		list.smoothScrollToPosition(0);
		// The smooth scroll runs on posted frames; advancing the main looper's clock by 5 seconds
		// lets it reach the top and ask for earlier messages.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		idle();
	}
}
