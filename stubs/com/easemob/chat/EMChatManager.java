/*
 * Stand-in for the Easemob chat SDK's manager (com.easemob.chat.EMChatManager). The chat service
 * can't be had, so this is a small working replacement kept on the device (ChatStore): accounts log
 * in and out, conversations keep their messages, and a message sent to an account lands in that
 * account's conversation. It is delivered when that account is the one logged in and the app has
 * called EMChat.setAppInited (at once, or at its next login): then it goes out as the ordered
 * broadcast getNewMessageBroadcastAction() with the extras "msgid" and "from" (messages delivered
 * together, as at a login, go out as one broadcast for the newest). When no receiver takes it (one
 * that takes it aborts it and sets the result code Activity.RESULT_OK, as
 * NewMessageBroadcastReceiver does), the chat options' listener gives the texts of a notification.
 * An account unknown to the device is made at its first login with the password given; a later
 * login with another password fails. Login (logged in when it returns) and send answer on a worker
 * thread. sendFromOtherDevice stands for another account's device, from which a message arrives.
 */
package com.easemob.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class EMChatManager {

	static final int ERROR_NOT_INITED = 1;
	static final int ERROR_INVALID_USER = 2;
	static final int ERROR_INVALID_PASSWORD = 3;
	static final int ERROR_NOT_LOGGED_IN = 4;

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions options = new EMChatOptions();
	private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private ChatStore store;
	private volatile String currentUser;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Opens the store of the app's context; a new context starts logged out. */
	synchronized void open(Context appContext) {
		if (appContext != context) {
			context = appContext;
			store = new ChatStore(appContext);
			currentUser = null;
			conversations.clear();
		}
	}

	ChatStore store() {
		ChatStore chatStore = store;
		if (chatStore == null) {
			throw new IllegalStateException("chat is not initialised");
		}
		return chatStore;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + (context == null ? "" : context.getPackageName());
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		// The check is made at once on the device, so the account is logged in as soon as login
		// returns; the answer comes on a worker thread.
		final int error = signIn(username, password);
		new Thread(() -> {
			if (error != 0) {
				callback.onError(error, error == ERROR_NOT_INITED ? "chat is not initialised"
						: error == ERROR_INVALID_USER ? "invalid user name" : "invalid password");
				return;
			}
			deliverPending();
			callback.onSuccess();
		}).start();
	}

	private synchronized int signIn(String username, String password) {
		ChatStore chatStore = store;
		if (chatStore == null) {
			return ERROR_NOT_INITED;
		}
		if (username == null || username.isEmpty() || password == null) {
			return ERROR_INVALID_USER;
		}
		String known = chatStore.password(username);
		if (known == null) {
			chatStore.addAccount(username, password);
		} else if (!known.equals(password)) {
			return ERROR_INVALID_PASSWORD;
		}
		currentUser = username;
		conversations.clear();
		return 0;
	}

	public synchronized void logout() {
		currentUser = null;
		conversations.clear();
	}

	/** The account logged in, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public synchronized void loadAllConversations() {
		if (currentUser != null) {
			for (String peer : store.peers(currentUser)) {
				getConversation(peer);
			}
		}
	}

	/** The logged-in account's conversations by the other account's name (loaded first). */
	public Hashtable<String, EMConversation> getAllConversations() {
		loadAllConversations();
		return conversations;
	}

	/** The logged-in account's conversation with username, made empty if there is none yet. */
	public synchronized EMConversation getConversation(String username) {
		if (currentUser == null) {
			throw new IllegalStateException("not logged in");
		}
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(store, currentUser, username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** The stored message with the id, or null. */
	public EMMessage getMessage(String msgId) {
		ChatStore chatStore = store;
		return msgId == null || chatStore == null ? null : chatStore.message(msgId);
	}

	/**
	 * Sends a message made by EMMessage.createTxtSendMessage: it is stored and added to the sender's
	 * conversation with its receiver, where it waits for the receiver's login (see the class
	 * comment). The callback (may be null) answers on a worker thread.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		final boolean sent;
		synchronized (this) {
			sent = currentUser != null && currentUser.equals(message.getFrom());
			if (sent) {
				EMConversation conversation = getConversation(message.getTo());
				store.insert(message);
				conversation.add(message);
			}
		}
		if (callback != null) {
			new Thread(() -> {
				if (sent) {
					callback.onSuccess();
				} else {
					callback.onError(ERROR_NOT_LOGGED_IN, "the sender is not logged in");
				}
			}).start();
		}
	}

	/**
	 * Not an SDK member: stands for another device, on which the account from sends a text to the
	 * account to (for tests). It is stored, joins the receiver's conversation in memory when that
	 * account is logged in here, and is delivered as any message (see the class comment).
	 */
	public void sendFromOtherDevice(String from, String to, String content) {
		EMMessage message = new EMMessage(UUID.randomUUID().toString(), from, to, new TextMessageBody(content),
				System.currentTimeMillis());
		synchronized (this) {
			store().insert(message);
			EMConversation conversation = to.equals(currentUser) ? conversations.get(from) : null;
			if (conversation != null) {
				conversation.add(message);
			}
		}
		deliverPending();
	}

	/**
	 * Delivers what waits for the logged-in account, once the app is ready for it: one broadcast,
	 * for the newest of the messages.
	 */
	void deliverPending() {
		String user = currentUser;
		if (user == null || !EMChat.getInstance().isAppInited()) {
			return;
		}
		List<EMMessage> messages = store.takeUndelivered(user);
		if (!messages.isEmpty()) {
			final EMMessage newest = messages.get(messages.size() - 1);
			mainHandler.post(() -> broadcast(newest));
		}
	}

	private void broadcast(final EMMessage message) {
		Intent intent = new Intent(getNewMessageBroadcastAction())
				.putExtra("msgid", message.getMsgId())
				.putExtra("from", message.getFrom());
		context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent result) {
				String user = currentUser;
				if (getResultCode() != Activity.RESULT_OK && user != null && user.equals(message.getTo())) {
					options.notifyNewMessage(context, message, store.unreadSummary(user));
				}
			}
		}, mainHandler, 0, null, null);
	}
}
