/*
 * Stand-in for the Baidu map's popup listener (com.baidu.mapapi.map.PopupClickListener).
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}
