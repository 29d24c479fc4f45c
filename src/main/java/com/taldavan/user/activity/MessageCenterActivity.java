/*
 * Shows a paged list of messages for the current user. onCreate sets the layout, wires the list
 * and adapter in initViews, then asks for the first page. loadMessages builds the query from the
 * session user and shopId and sends a GET whose reply is parsed as MessageDetailList and passed to
 * the callback made in the constructor.
 */
package com.taldavan.user.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.MessageAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.MessageDetailList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;

/**
 * Description:消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

	WjListView listView;
	MessageAdapter adapter;
	String requestTag;
	private ImageView themeImage;
	private TextView sourceText;
	/**
	 * Starts as "0", which makes initViews show the launcher icon and the official-source label.
	 */
	private String shopId="0";

	private LoggedInElsewhereListener responseListener;

	public MessageCenterActivity() {
		// Built here so the callback already exists when onCreate makes its first load.
		responseListener = new MessageCenterRequestCallback(this);
	}

	int pageStart;

	final void loadMessages(int start, boolean showLoading) {
		// Overwritten on each call, so it holds only the offset of the latest request.
		pageStart = start;
		Map params = new HashMap();
		params.put("app", "api_user");
		params.put("vs_act", "msginfo");
		// With no logged-in user, account and uuid are sent as empty strings.
		params.put(
				"account",
				UserSession.currentUser == null ? "" : UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser == null ? "" : UserSession.currentUser.uuid);
		params.put("shopid", shopId);
		// The offset is sent as text; with count fixed at 10, start 10 asks for the second page.
		params.put("start", start + "");
		params.put("count", "10");
		// Only the tag of the most recent request is kept.
		requestTag = HttpRequest.getInstance().get(this, 
				ApiUrls.getIndexUrl(),
				params, MessageDetailList.class, responseListener, showLoading);
	}

	public void initViews() {
		listView = (WjListView) findViewById(R.id.listview);
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new MessageCenterLoadListener(this));

		themeImage = (ImageView) findViewById(R.id.theme_img);
		sourceText = (TextView) findViewById(R.id.message_source);
		if("0".equals(shopId)){
			themeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));
			sourceText.setText("微逛官方消息");
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		initViews();
		// Loads the first page at offset 0 without showing the loading indicator.
		loadMessages(0, false);
	}
}
