/*
 * Shop page header with a back title plus search, chat and share actions, all handled by one click
 * listener. setShop stores the shop's data for those actions and hides the chat button when the
 * chat id is empty. Until setShop runs, those actions use null values.
 */
package com.taldavan.user.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.activity.SearchGoodsActivity;
import com.taldavan.user.util.CommonUtils;

import newx.util.Utils;

public class ShopHeaderWidget extends RelativeLayout implements
		View.OnClickListener {

	private ImageView chatButton;
	private TextView titleView;
	private String chatId, shopId, logo, shareUrl;
	private String title;
	private Context context;

	public ShopHeaderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_shop_header, this);
		titleView = (TextView) findViewById(R.id.text);
		titleView.setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		chatButton = (ImageView) findViewById(R.id.chat);
		chatButton.setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
	}

	public void setShop(String shop_id, String title, String logo,
			String shareUrl, String chat_id) {
		this.shopId = shop_id;
		this.title = title;
		this.logo = logo;
		this.shareUrl = shareUrl;
		this.chatId = chat_id;
		chatButton.setVisibility(Utils.isEmpty(chat_id) ? View.GONE
				: View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text:
			((Activity) context).finish();
			break;
		case R.id.search:
			Intent intent = new Intent(context, SearchGoodsActivity.class);
			intent.putExtra("flag", 0);
			intent.putExtra("shop_id", shopId);
			context.startActivity(intent);
			break;
		case R.id.chat:
			// Uses the chatId, title and logo from the last setShop call.
			CommonUtils.startChatWithUser(context, chatId, title, logo);
			break;
		case R.id.share:
			// Sharing is skipped until setShop has given a non-empty title.
			if (!Utils.isEmpty(title)) {
				CommonUtils.openShare(context, "3", title, shopId, shareUrl);
			}
			break;
		}
	}
}
