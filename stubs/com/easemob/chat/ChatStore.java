/*
 * Part of the Easemob chat stand-in (not an SDK class): the chat service's data, kept on the device
 * in the app's SQLite database "easemob_standin.db": accounts with their passwords, contacts, and
 * every message once, with its sender and receiver, whether the receiver has read it and whether
 * it has been delivered to the receiver (broadcast while logged in).
 */
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ChatStore extends SQLiteOpenHelper {

	private static final String COLUMNS = "id, sender, receiver, body, time";

	ChatStore(Context context) {
		super(context, "easemob_standin.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE account (name TEXT PRIMARY KEY, password TEXT NOT NULL)");
		db.execSQL("CREATE TABLE contact (owner TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY (owner, name))");
		db.execSQL("CREATE TABLE message (id TEXT UNIQUE NOT NULL, sender TEXT NOT NULL, receiver TEXT NOT NULL,"
				+ " body TEXT, time INTEGER NOT NULL, unread INTEGER NOT NULL, delivered INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The account's password, or null for an account not yet known. */
	synchronized String password(String account) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT password FROM account WHERE name = ?",
				new String[] { account })) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	synchronized void addAccount(String account, String password) {
		ContentValues values = new ContentValues();
		values.put("name", account);
		values.put("password", password);
		getWritableDatabase().insertOrThrow("account", null, values);
	}

	synchronized void addContact(String owner, String name) {
		ContentValues values = new ContentValues();
		values.put("owner", owner);
		values.put("name", name);
		getWritableDatabase().insertWithOnConflict("contact", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	synchronized List<String> contacts(String owner) {
		return strings("SELECT name FROM contact WHERE owner = ? ORDER BY name", owner);
	}

	/** Stores a message; one to another account waits unread and undelivered. */
	synchronized void insert(EMMessage message) {
		boolean toOther = !message.getFrom().equals(message.getTo());
		ContentValues values = new ContentValues();
		values.put("id", message.getMsgId());
		values.put("sender", message.getFrom());
		values.put("receiver", message.getTo());
		values.put("body", message.getBody().getMessage());
		values.put("time", message.getMsgTime());
		values.put("unread", toOther ? 1 : 0);
		values.put("delivered", toOther ? 0 : 1);
		getWritableDatabase().insertOrThrow("message", null, values);
	}

	synchronized EMMessage message(String id) {
		List<EMMessage> found = messages("SELECT " + COLUMNS + " FROM message WHERE id = ?", id);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Up to size messages of the owner's conversation with peer (a group's when group is true),
	 * older than the message beforeId (the newest when it is null), oldest first.
	 */
	synchronized List<EMMessage> page(String owner, String peer, boolean group, String beforeId, int size) {
		long before = Long.MAX_VALUE;
		if (beforeId != null) {
			try (Cursor cursor = getReadableDatabase().rawQuery("SELECT rowid FROM message WHERE id = ?",
					new String[] { beforeId })) {
				if (!cursor.moveToFirst()) {
					return new ArrayList<>();
				}
				before = cursor.getLong(0);
			}
		}
		List<EMMessage> page = group
				? messages("SELECT " + COLUMNS + " FROM message WHERE receiver = ? AND rowid < ?"
						+ " ORDER BY rowid DESC LIMIT ?", peer, String.valueOf(before), String.valueOf(size))
				: messages("SELECT " + COLUMNS + " FROM message WHERE ((sender = ? AND receiver = ?)"
						+ " OR (sender = ? AND receiver = ?)) AND rowid < ? ORDER BY rowid DESC LIMIT ?",
						owner, peer, peer, owner, String.valueOf(before), String.valueOf(size));
		Collections.reverse(page);
		return page;
	}

	/** Everyone the owner has exchanged messages with. */
	synchronized List<String> peers(String owner) {
		return strings("SELECT DISTINCT CASE WHEN sender = ? THEN receiver ELSE sender END FROM message"
				+ " WHERE sender = ? OR receiver = ?", owner, owner, owner);
	}

	synchronized int unread(String owner, String peer) {
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
				"SELECT COUNT(*) FROM message WHERE receiver = ? AND sender = ? AND unread = 1",
				new String[] { owner, peer });
	}

	/** {number of senders, number of messages} of what the owner has not read. */
	synchronized int[] unreadSummary(String owner) {
		try (Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT COUNT(DISTINCT sender), COUNT(*) FROM message WHERE receiver = ? AND unread = 1",
				new String[] { owner })) {
			cursor.moveToFirst();
			return new int[] { cursor.getInt(0), cursor.getInt(1) };
		}
	}

	synchronized void markRead(String owner, String peer) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		getWritableDatabase().update("message", values, "receiver = ? AND sender = ?", new String[] { owner, peer });
	}

	/** The messages to the receiver not yet delivered, oldest first, now marked delivered. */
	synchronized List<EMMessage> takeUndelivered(String receiver) {
		List<EMMessage> pending = messages("SELECT " + COLUMNS + " FROM message WHERE receiver = ? AND delivered = 0"
				+ " ORDER BY rowid", receiver);
		ContentValues values = new ContentValues();
		values.put("delivered", 1);
		getWritableDatabase().update("message", values, "receiver = ? AND delivered = 0", new String[] { receiver });
		return pending;
	}

	private List<String> strings(String sql, String... args) {
		List<String> found = new ArrayList<>();
		try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
			while (cursor.moveToNext()) {
				found.add(cursor.getString(0));
			}
		}
		return found;
	}

	private List<EMMessage> messages(String sql, String... args) {
		List<EMMessage> found = new ArrayList<>();
		try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
			while (cursor.moveToNext()) {
				found.add(new EMMessage(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						new TextMessageBody(cursor.getString(3)), cursor.getLong(4)));
			}
		}
		return found;
	}
}
