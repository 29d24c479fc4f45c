/*
 * Holds the views of one two-cell goods row so that ShopGoodsAdapter can rebind a recycled row
 * without calling findViewById again. The adapter fills these fields when it inflates the row and
 * stores the holder as the row's tag.
 */
package com.taldavan.user.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShopGoodsViewHolder {

	final ShopGoodsAdapter adapter;
	
	/**
	 * 分类标签
	 */
	TextView classLabel;
	
	/**
	 * 左侧布局
	 */
	LinearLayout leftLayout;
	
	/**
	 * 右侧布局
	 */
	LinearLayout rightLayout;
	
	/**
	 * 左侧商品图片
	 */
	ImageView leftPic;
	
	/**
	 * 左侧商品名称
	 */
	TextView leftName;
	
	/**
	 * 左侧商品价格
	 */
	TextView leftPrice;
	
	/**
	 * 左侧商品原价
	 */
	TextView leftOriPrice;
	
	/**
	 * 右侧商品图片
	 */
	ImageView rightPic;
	
	/**
	 * 右侧商品名称
	 */
	TextView rightName;
	
	/**
	 * 右侧商品价格
	 */
	TextView rightPrice;
	
	/**
	 * 右侧商品原价
	 */
	TextView rightOriPrice;
	
	ShopGoodsViewHolder(ShopGoodsAdapter adapter) {
		this.adapter = adapter;
	}
	
}
