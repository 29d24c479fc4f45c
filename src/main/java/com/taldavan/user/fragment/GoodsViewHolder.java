/*
 * Caches the views of one two-column goods row, so RecommendAdapter can rebind a recycled row
 * without looking its views up again.
 */
package com.taldavan.user.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GoodsViewHolder {
	TextView groupView;
	LinearLayout leftLayout, rightLayout;
	ImageView leftPic, rightPic;
	TextView leftName, rightName, leftPrice, rightPrice, leftOriPrice,
			rightOriPrice;

	final RecommendAdapter adapter;

	GoodsViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
