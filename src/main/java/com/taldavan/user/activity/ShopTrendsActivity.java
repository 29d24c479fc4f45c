/*
 * Shows a paged list of trend entries, optionally headed by one shop's picture, name and address.
 * onCreate takes the shop from UserSession.shopDetail, builds the header and list in initViews,
 * then asks for the first page with loadTrends(false, 0). Replies go to a
 * ShopTrendsRequestListener, and further loads come through the list's ShopTrendsLoadListener;
 * both are handed this activity. Once the screen is finally destroyed, the shop is cleared from
 * the session.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ShopDetail;
import com.taldavan.user.model.TrendsList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;

/**
 * 店铺动态列表
 */
public class ShopTrendsActivity extends BaseActivity {

	/**
	 * The shop whose trends are shown, read once in onCreate. When it is null, the header is
	 * hidden and requests send shop id "0".
	 */
	ShopDetail shop;
	
	/**
	 * The tag returned by the most recent request and the start offset it asked for. Every
	 * loadTrends call overwrites both.
	 */
	String requestTag;
	int currentStart;

	private LinearLayout topLayout;
	private ImageView shopPic;
	private TextView shopNameView;
	private TextView addressView;
	
	WjListView listView;
	ShopTrendsListAdapter adapter;

	/**
	 * Built by the field initializer, so it already exists when onCreate sends the first request.
	 */
	private LoggedInElsewhereListener requestCallback = new ShopTrendsRequestListener(this);

	// 初始化控件
	private void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.top);
		// Without a shop, the header is hidden and the picture, name and address views are never
		// looked up, so those fields stay null.
		if (shop == null) {
			topLayout.setVisibility(View.GONE);
		} else {
			shopPic = (ImageView) findViewById(R.id.pic);
			CommonUtils.loadImage(shop.pic, shopPic);
			findViewById(R.id.location).setOnClickListener(new ShopLocationClickListener(this));
			
			shopNameView = (TextView) findViewById(R.id.shop_name);
			shopNameView.setText(shop.shopname);
			addressView = (TextView) findViewById(R.id.address);
			addressView.setText(shop.address);
		}
		listView = (WjListView) findViewById(R.id.listView);
		adapter = new ShopTrendsListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new ShopTrendsLoadListener(this));
	}

	// 加载网络数据
	final void loadTrends(boolean modal, int start) {
		// Recorded before the request is built. onCreate starts at 0.
		currentStart = start;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getattention");
		// Account and uuid are sent only when someone is logged in. Anonymous requests leave out
		// both keys.
		if (UserSession.currentUser != null) {
			params.put("account", UserSession.currentUser.username);
			params.put("uuid", UserSession.currentUser.uuid);
		}
		params.put("shopid", shop == null ? "0" : shop.id);
		params.put("start", "" + start);
		// Start and count travel as strings, and each request asks for at most 10 entries.
		params.put("count", "10");
		requestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, TrendsList.class, requestCallback, modal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_trends);
		
		// Must be read before initViews, which uses it to decide whether the header is shown.
		shop = UserSession.shopDetail;
		initViews();
		loadTrends(false, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Kept while the screen is recreated (turned), which reads the shop again.
		if (!isChangingConfigurations()) {
			UserSession.shopDetail = null;
		}
	}

}
