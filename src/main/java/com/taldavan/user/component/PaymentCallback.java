/*
 * Receives the final outcome of a PayManager payment flow.
 */
package com.taldavan.user.component;

public interface PaymentCallback {

  void onResult(boolean success);
}
