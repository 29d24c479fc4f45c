/*
 * Shows a shop's details. The name, icon, URL and chat id arrive as intent extras and fill the
 * header at once, and the rest comes from a shopinfo request. Each ShopInfoField constant is
 * matched by name to a layout TextView through getIdentifier, and the views are kept in infoViews
 * under that name. The chat and phone taps act only once shopInfo is set.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ShopInfo;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.widget.ShopHeaderWidget;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.app.Config;
import newx.component.net.HttpRequest;

public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_icon:
			if (shopInfo != null) {
				// Although this waits for shopInfo, the chat uses the id, name and icon taken from
				// the intent.
				CommonUtils.startChatWithUser(ShopInfoActivity.this, hxid, shopName,
						shopIcon);
			}
			break;
		case R.id.phone_icon:
			if (shopInfo != null) {
				CommonUtils.dialPhone(this, shopInfo.tel);
			}
			break;
		default:
			break;
		}
	}

	private String shopId;

	private String shopName;

	private String shopIcon;
	private String shopUrl;
	private String hxid;

	private ShopHeaderWidget headerWidget;

	ImageView picView;

	private ImageView chatIcon;

	private ImageView phoneIcon;

	String infoRequest;

	Map<String, TextView> infoViews = new HashMap<String, TextView>();

	ShopInfo shopInfo;

	/**
	 * Read from the application context at construction; initViews uses it to resolve view ids by
	 * name.
	 */
	private String packageName = Config.getAppContext().getPackageName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info);

		shopId = getIntent().getStringExtra("shop_id");
		shopName = getIntent().getStringExtra("shop_name");
		shopIcon = getIntent().getStringExtra("shop_icon");
		shopUrl = getIntent().getStringExtra("shop_url");
		hxid = getIntent().getStringExtra("hxid");

		initViews();

		loadInfo();
	}

	private void initViews() {
		headerWidget = (ShopHeaderWidget) findViewById(R.id.header);
		headerWidget.setShop(shopId, shopName, shopIcon, shopUrl, hxid);

		for (ShopInfoField field : ShopInfoField.values()) {
			// getIdentifier returns 0 when no id has the constant's name, and findViewById then
			// gives null, which is stored under that name.
			int resid = getResources().getIdentifier(field.name(), "id", packageName);
			infoViews.put(field.name(), (TextView) findViewById(resid));
		}

		picView = (ImageView) findViewById(R.id.pic);

		chatIcon = (ImageView) findViewById(R.id.chat_icon);
		chatIcon.setOnClickListener(this);
		phoneIcon = (ImageView) findViewById(R.id.phone_icon);
		phoneIcon.setOnClickListener(this);
	}

	private void loadInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "shopinfo");
		params.put("id", shopId);
		infoRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, ShopInfo.class, responseListener, false);
	}

	/**
	 * Created during construction, before onCreate calls loadInfo.
	 */
	private LoggedInElsewhereListener responseListener = new ShopInfoRequestListener(
			this);

}
