/*
 * Stand-in for the Easemob chat SDK's notification listener
 * (com.easemob.chat.OnMessageNotifyListener): the app's texts for a new-message notification.
 */
package com.easemob.chat;

public interface OnMessageNotifyListener {

	/** The ticker text. */
	String onNewMessageNotify(EMMessage message);

	/** The content text, given how many accounts sent how many unread messages. */
	String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

	/** The title, or null for the app's name. */
	String onSetNotificationTitle(EMMessage message);

	/** The small icon's resource id, or 0 for the app's icon. */
	int onSetSmallIcon(EMMessage message);
}
