/*
 * Stand-in for the Easemob chat SDK's options (com.easemob.chat.EMChatOptions): the listener that
 * gives the texts of the notification shown for a new message that no receiver took. The
 * notification opens the app's launcher activity.
 */
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class EMChatOptions {

	static final int NOTIFICATION_ID = 341;
	static final String CHANNEL_ID = "chat";

	private OnMessageNotifyListener notifyListener;

	public void setNotifyText(OnMessageNotifyListener listener) {
		notifyListener = listener;
	}

	/** unread is {senders, messages} of what the receiver has not read. */
	void notifyNewMessage(Context context, EMMessage message, int[] unread) {
		OnMessageNotifyListener listener = notifyListener;
		String ticker = listener == null ? null : listener.onNewMessageNotify(message);
		String text = listener == null ? null : listener.onLatestMessageNotify(message, unread[0], unread[1]);
		String title = listener == null ? null : listener.onSetNotificationTitle(message);
		int icon = listener == null ? 0 : listener.onSetSmallIcon(message);
		if (title == null) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		if (icon == 0) {
			icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
					: android.R.drawable.stat_notify_chat;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setTicker(ticker)
				.setContentText(text != null ? text : message.getBody().getMessage()).setAutoCancel(true);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
