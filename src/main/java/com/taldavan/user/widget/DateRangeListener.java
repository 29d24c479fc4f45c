/*
 * Callback interface that receives a start date and an end date as strings.
 */
package com.taldavan.user.widget;

public interface DateRangeListener {
	void onRangeChanged(String start, String end);
}
