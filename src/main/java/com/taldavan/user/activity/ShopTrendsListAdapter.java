/*
 * Builds the rows of the shop trends list, each showing the shop icon, name, content, formatted
 * time and a grid of up to six pictures. Row views are made once and their child views cached in a
 * TrendsViewHolder stored as the view's tag, so recycled rows only rebind data. A tap on the icon
 * opens the shop and a tap on share calls CommonUtils.openShare, through listeners made for the
 * row's Trends.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.AppListAdapter;
import com.taldavan.user.model.Trends;
import com.taldavan.user.util.CommonUtils;

import newx.widget.NoScrollGridView;

class ShopTrendsListAdapter extends AppListAdapter<Trends> {
	
	final ShopTrendsActivity activity;
	Context context;

	public ShopTrendsListAdapter(ShopTrendsActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
	}
			
	@Override
	public View getListView(int position, View convertView, ViewGroup parent) {
		TrendsViewHolder holder;
		// A null convertView means a new row; every new row must store its holder with setTag, or
		// the cast in the else branch fails on reuse.
		if (convertView == null) {
			convertView = inflate(R.layout.item_shop_trends, null);
			holder = new TrendsViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.shopIcon);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.share);
			holder.chatButton = (ImageView) convertView.findViewById(R.id.chat);
			holder.shopNameView = (TextView) convertView.findViewById(R.id.shopName);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.picGrid = (NoScrollGridView) convertView.findViewById(R.id.gridView);			
		
			convertView.setTag(holder);
		} else {
			holder = (TrendsViewHolder) convertView.getTag();
		}
				
		Trends trends = getItem(position);
				
		CommonUtils.loadImage(trends.pic, holder.icon);
		holder.shopNameView.setText(trends.shopname);
		holder.contentView.setText(trends.content);
		// Shown to the minute, with no seconds.
		holder.timeView.setText(CommonUtils.formatTimestamp(
				trends.time, "yyyy-MM-dd HH:mm"));
		
		// A new picture adapter is made on every bind, because each Trends has its own picture
		// list.
		ShopTrendsPicAdapter adapter = new ShopTrendsPicAdapter(activity, activity, trends.piclist);
		holder.picGrid.setAdapter(adapter);
		
		// Both listeners are replaced on every bind, so a recycled row never acts on the Trends it
		// showed before.
		holder.icon.setOnClickListener(new TrendsShopClickListener(this, trends));
		holder.shareButton.setOnClickListener(new TrendsShareClickListener(this, trends));
		
		return convertView;
	}

}
