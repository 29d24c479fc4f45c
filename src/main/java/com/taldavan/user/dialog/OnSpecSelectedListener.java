/*
 * Callback receiving the resolved spec and quantity from GoodsSpecDialog.
 */
package com.taldavan.user.dialog;

import com.taldavan.user.model.SpecInfo;

public interface OnSpecSelectedListener {

	public void onSpecSelected(SpecInfo selectedSpecInfo, int buyCount);
}
