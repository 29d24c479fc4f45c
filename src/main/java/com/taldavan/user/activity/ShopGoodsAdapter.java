/*
 * Feeds the shop list. Row 0 is a header built once and rendered by the activity, and every later
 * row shows two goods side by side. setGoods merges pages into one list grouped by class name,
 * numbering the items within each group and adding null spacers so each group starts on the left.
 * getView maps row n to items 2(n-1) and 2(n-1)+1 and hides the right cell where no goods exist.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Goods;
import com.taldavan.user.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import newx.util.UIUtils;

class ShopGoodsAdapter extends BaseAdapter {

	final ShopActivity activity;
	Context context;
	private LayoutInflater inflater;
	private LinearLayout.LayoutParams itemParams;
	private List<Goods> goodsList;
	private View topView;
	
	public ShopGoodsAdapter(ShopActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding);
		// The square cell side is half of the screen width minus four and a half paddings: a
		// 1080-pixel screen with 20-pixel padding gives (1080 - 80 - 10) / 2 = 495.
		int size = (UIUtils.getScreenW(context) - padding * 4 - padding / 2) / 2;
		itemParams = new LinearLayout.LayoutParams(size, size);
	}
	
	@Override
	public int getCount() {
		// Header plus one row per pair, rounded up: 5 entries, spacers included, give 3 + 1 = 4
		// rows; a null list shows only the header.
		return goodsList == null ? 1 : ((goodsList.size() + 1) / 2) + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// 顶部内容
		if (position == 0) {
			if (topView == null) {
				topView = inflater.inflate(R.layout.shop_top, null);
				activity.bindHeader(topView);
				// The tag lets a header that comes back as a recycled view for a goods row be
				// replaced by a newly inflated row instead of having its tag cast to a holder.
				topView.setTag(R.id.tag_top, "yes");
			}
			activity.renderShop();
			return topView;
		}
		
		position--;
		
		ShopGoodsViewHolder holder;
		if (view == null || "yes".equals(view.getTag(R.id.tag_top))) {
			holder = new ShopGoodsViewHolder(this);
			view = inflater.inflate(R.layout.item_shop_goods, null);
			holder.classLabel = (TextView) view.findViewById(R.id.group);
			
			holder.leftLayout = (LinearLayout) view.findViewById(R.id.left);
			holder.rightLayout = (LinearLayout) view.findViewById(R.id.right);
			
			holder.leftPic = (ImageView) view.findViewById(R.id.pic_left);
			holder.leftPic.setLayoutParams(itemParams);
			
			holder.leftName = (TextView) view.findViewById(R.id.name_left);
			
			holder.leftPrice = (TextView) view.findViewById(R.id.price_left);
			holder.leftOriPrice = (TextView) view.findViewById(R.id.oriprice_left);
			holder.leftOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			holder.rightPic = (ImageView) view.findViewById(R.id.pic_right);
			holder.rightPic.setLayoutParams(itemParams);
			
			holder.rightName = (TextView) view.findViewById(R.id.name_right);
			
			holder.rightPrice = (TextView) view.findViewById(R.id.price_right);
			holder.rightOriPrice = (TextView) view.findViewById(R.id.oriprice_right);
			holder.rightOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			view.setTag(holder);
		}else {
			holder = (ShopGoodsViewHolder) view.getTag();
		}
		
		Goods left = goodsList.get(position * 2);
		Goods right = goodsList.size() <= position * 2 + 1 ? null : goodsList.get(position * 2 + 1);
		
		// 分类
		if (left.index == 0) {
			// Groups always start on the left, so index 0 on the left marks a group's first row.
			holder.classLabel.setVisibility(View.VISIBLE);
			holder.classLabel.setText(left.classname);
		}else {
			holder.classLabel.setVisibility(View.GONE);
		}
		
		// 左侧
		bindGoods(left, holder.leftPic, holder.leftName, holder.leftPrice, holder.leftOriPrice, holder.leftLayout);
		
		// 右侧
		if (right == null) {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}else {
			holder.rightLayout.setVisibility(View.VISIBLE);
			bindGoods(right, holder.rightPic, holder.rightName, holder.rightPrice, holder.rightOriPrice, holder.rightLayout);
		}
		
		return view;
	}
	
	private void bindGoods(Goods goods, ImageView imageView, TextView nameView,
			TextView priceView, TextView oriPriceView, LinearLayout layout) {
		
		CommonUtils.loadImage(goods.pic, imageView);
		nameView.setText(goods.name);
		priceView.setText("￥" + goods.price);
		oriPriceView.setText("￥" + goods.oriprice);
		// A new listener on each bind makes a recycled cell open the goods it shows now.
		layout.setOnClickListener(new ShopGoodsClickListener(this, goods));
	}
	
	/**
	 * Without loadMore the list starts fresh, so refreshing with an empty page clears the goods.
	 */
	public void setGoods(List<Goods> list, boolean loadMore) {
		if (!loadMore) {
			goodsList = new ArrayList<Goods>();
		}
		
		if (list == null || list.size() <= 0) {
			notifyDataSetChanged();
			return;
		}
		
		Goods last;
		if (goodsList.size() == 0) {
			last = null;
		}else {
			last = goodsList.get(goodsList.size() - 1);
		}
		
		for(Goods g : list) {
			if (last != null && last.classname.equals(g.classname)) {
				g.index = last.index + 1;
			}else {
				g.index = 0;
				// An even last index means the group had an odd count and ended on a left cell, so
				// a spacer fills the right cell. For example A, A, A, B becomes A0 A1 A2 null B0,
				// shown as rows [A A], [A -], [B -].
				if (last != null && last.index % 2 == 0) {
					goodsList.add(null);
				}
			}
			
			goodsList.add(g);
			last = g;
		}
		
		notifyDataSetChanged();
	}
	
}
