/*
 * Single-method callback that reports whether an operation succeeded.
 */
package com.taldavan.user.component;

public interface ResultCallback {

  void onResult(boolean success);
}
