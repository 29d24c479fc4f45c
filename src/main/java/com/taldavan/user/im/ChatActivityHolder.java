package com.taldavan.user.im;

/**
 * The chat screen whose group GroupDissolveNotifier checks.
 */
class ChatActivityHolder {
	/**
	 * Holds the screen by plain reference; nothing here clears it when the screen closes.
	 */
	ChatActivity chatActivity;
}
