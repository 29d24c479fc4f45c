/*
 * Called after the server accepts the receipt confirmation with retcode "0".
 */
package com.taldavan.user.dialog;

public interface PayConfirmListener {
	void onPayConfirmed();
}
