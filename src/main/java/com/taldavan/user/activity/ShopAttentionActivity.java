/*
 * Lists one shop's followers page by page. onCreate binds the list, its item-click and load-more
 * listeners, then requests the first page. loadFans keeps the request id in requestId, and the
 * reply goes to responseListener, a ShopAttentionRequestListener built with this activity.
 */
package com.taldavan.user.activity;

import android.os.Bundle;

import com.taldavan.user.R;
import com.taldavan.user.adapter.FansAdapter;
import com.taldavan.user.model.FansList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.component.net.OnHttpRequestListener;

public class ShopAttentionActivity extends BaseActivity {

	WjListView listView;

	FansAdapter adapter;

	int pageIndex;

	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_attention);

		shopId = getIntent().getStringExtra("shop_id");

		listView = (WjListView) findViewById(R.id.listView);
		adapter = new FansAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopAttentionItemClickListener(this));
		listView.setOnLoadListener(new ShopAttentionLoadListener(this));

		// The first page starts at 0 and is not a pull.
		loadFans(0, false);
	}

	String requestId;

	/**
	 * Created during construction, so it exists before onCreate calls loadFans.
	 */
	private OnHttpRequestListener responseListener = new ShopAttentionRequestListener(
			this);

	final void loadFans(int start, boolean isPulling) {
		// The requested start is stored in pageIndex and sent as the request's start, with a
		// page size of 10.
		pageIndex = start;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "shopattentionlist");
		// currentUser is used without a null check, so this screen needs a logged-in user.
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("id", shopId);
		params.put("start", start + "");
		params.put("count", 10 + "");
		// 发送请求
		requestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, FansList.class, responseListener, isPulling);
	}
}
