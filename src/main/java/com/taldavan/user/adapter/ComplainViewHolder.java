/*
 * Caches a complaint row's image, shop name, order code and time views.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ComplainViewHolder {

	public ImageView goodsImage;
	public TextView shopNameView;;
	public TextView orderCodeView;
	public TextView complainTimeView;

}
