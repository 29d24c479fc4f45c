/*
 * Receives the trimmed quantity text confirmed in the cart count dialog.
 */
package com.taldavan.user.dialog;

public interface CountConfirmListener {
	void onConfirm(String countStr);
}
