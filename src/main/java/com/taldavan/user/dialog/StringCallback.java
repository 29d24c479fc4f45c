/*
 * Single-method callback that hands a string value to its receiver.
 */
package com.taldavan.user.dialog;

public interface StringCallback {

    void onString(String value);
}
