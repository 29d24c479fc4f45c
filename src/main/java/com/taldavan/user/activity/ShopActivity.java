/*
 * Shop page. onCreate reads the shop id, sets up the category drawer, the receive button and the
 * goods list, then starts ShopDelayThread and requests coupons. onResume requests the user's
 * status for this shop. Every request sends its reply to the shared responseListener (a
 * ShopRequestListener), and the ids are kept in detailRequest, categoryRequest, statusRequest,
 * collectRequest and couponRequest. renderShop fills header views that bindHeader stores, so
 * bindHeader must run before renderShop is given a non-null shopDetail. Clicks do nothing until
 * shopDetail is set.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.CategoryList;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.model.CouponList;
import com.taldavan.user.model.ShopDetail;
import com.taldavan.user.model.ShopStatus;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.ShopCategoryDrawer;
import com.taldavan.user.widget.ShopHeaderWidget;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class ShopActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Every click is ignored while shopDetail is null, including the receive button bound in
		// onCreate.
		if (shopDetail == null)
			return;

		switch (v.getId()) {
		case R.id.shop_name:
		case R.id.pic:
			// The shop name and the picture both open the same info screen.
			Intent intent = new Intent(ShopActivity.this, ShopInfoActivity.class);
			intent.putExtra("shop_id", shopId);
			intent.putExtra("shop_name", shopDetail.shopname);
			intent.putExtra("shop_icon", shopDetail.pic);
			intent.putExtra("shop_url", shopDetail.url);
			intent.putExtra("hxid", shopDetail.hxid);
			startActivity(intent);
			break;
		case R.id.location:
			intent = new Intent(ShopActivity.this, RoutePlanActivity.class);
			intent.putExtra("name", shopDetail.shopname);
			intent.putExtra("lat", shopDetail.lat);
			intent.putExtra("lon", shopDetail.lon);
			startActivity(intent);
			break;
		case R.id.attention:
			// The follow action runs through requireLogin with a listener rather than directly.
			CommonUtils.requireLogin(this, new ShopAttentionLoginListener(this));
			break;
		case R.id.collection:
			toggleCollect();
			break;
		case R.id.play:
			CommonUtils.playVideo(ShopActivity.this, shopDetail.video);
			break;
		case R.id.panorama:
			intent = new Intent(ShopActivity.this, PanoramaActivity.class);
			// The panorama screen takes integer E6 coordinates: a longitude of 116.404 becomes
			// 116404000 after multiplying by 1E6 and truncating.
			intent.putExtra("lon", (int) (shopDetail.lon * 1E6));
			intent.putExtra("lat", (int) (shopDetail.lat * 1E6));
			startActivity(intent);
			break;
		case R.id.receive:
			CommonUtils.requireLogin(ShopActivity.this, new ShopLoginListener(
					ShopActivity.this));
			break;
		case R.id.trends:
			// The id is copied onto the detail before it is published in UserSession, because the
			// trends screen receives no extras.
			shopDetail.id = shopId; // 传递ID
			UserSession.shopDetail = shopDetail;
			startActivity(new Intent(ShopActivity.this, ShopTrendsActivity.class));
			break;
		default:
			break;
		}
	}

	ImageView receiveView;

	ShopHeaderWidget headerWidget;

	TextView collectionText;

	private TextView trendsText;

	private ImageView picView;

	private ImageView bannerView;

	private ImageView playView;

	private TextView shopNameView;

	private TextView addressView;

	TextView attentionCountView;

	WjListView listView;

	ShopGoodsAdapter adapter;

	ShopCategoryDrawer categoryDrawer;

	String shopId;

	String detailRequest;

	String categoryRequest;

	String statusRequest;

	String collectRequest;

	String couponRequest;

	int loadedGoodsCount;

	/**
	 * startIndex and listOnly record the arguments of the most recent loadGoods call.
	 */
	int startIndex;

	boolean listOnly;

	ShopDetail shopDetail;

	ShopStatus shopStatus;

	List<Coupon> coupons;

	private LoggedInElsewhereListener responseListener = new ShopRequestListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);

		shopId = getIntent().getStringExtra("shop_id");

		categoryDrawer = (ShopCategoryDrawer) findViewById(R.id.drawer);
		categoryDrawer.init(shopId, new ShopCategoryListener(this));

		receiveView = (ImageView) findViewById(R.id.receive);
		receiveView.setOnClickListener(this);

		headerWidget = (ShopHeaderWidget) findViewById(R.id.header);

		initList();
		new ShopDelayThread(this).start();
		loadCoupons();
	}

	private void initList() {
		listView = (WjListView) findViewById(R.id.listView);
		// Pull-to-refresh is turned off; further pages are requested through ShopLoadListener.
		listView.forbidRefresh();

		adapter = new ShopGoodsAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new ShopLoadListener(this));
	}

	void loadGoods(int start, boolean isPulling) {
		startIndex = start;
		listOnly = isPulling;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "shopgoodsdetail");
		params.put("id", shopId);
		// When isPulling is true, list_only is "1" and the same flag is passed to get; each call
		// asks for 10 items from start, so start 20 requests count 10 from offset 20.
		params.put("list_only", isPulling ? "1" : "0");
		params.put("start", start + "");
		params.put("count", 10 + "");
		detailRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, ShopDetail.class, responseListener, isPulling);
	}

	/**
	 * Stores the header subviews used by renderShop and makes this activity their click handler.
	 */
	final void bindHeader(View headerView) {
		shopNameView = (TextView) headerView.findViewById(R.id.shop_name);
		shopNameView.setOnClickListener(this);

		addressView = (TextView) headerView.findViewById(R.id.address);
		attentionCountView = (TextView) headerView.findViewById(R.id.count_attention);

		headerView.findViewById(R.id.attention).setOnClickListener(this);

		picView = (ImageView) headerView.findViewById(R.id.pic);
		picView.setOnClickListener(this);
		playView = (ImageView) headerView.findViewById(R.id.play);
		playView.setOnClickListener(this);
		headerView.findViewById(R.id.location).setOnClickListener(this);
		headerView.findViewById(R.id.panorama).setOnClickListener(this);

		bannerView = (ImageView) headerView.findViewById(R.id.banner);

		collectionText = (TextView) headerView.findViewById(R.id.collection);
		collectionText.setOnClickListener(this);

		trendsText = (TextView) headerView.findViewById(R.id.trends);
		trendsText.setOnClickListener(this);
	}

	/**
	 * Static wrappers that just forward to the instance methods.
	 */
	static void requestGoods(ShopActivity activity, int start, boolean isPulling) {
		activity.loadGoods(start, isPulling);
	}

	static void startSearch(ShopActivity activity, String category, String categoryId) {
		activity.openSearch(category, categoryId);
	}

	/**
	 * 打开搜索
	 */
	void openSearch(String category, String categoryId) {
		Intent intent = new Intent(this, SearchGoodsActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("category", category);
		intent.putExtra("category_id", categoryId);
		startActivity(intent);
	}

	/**
	 * 加载分类
	 */
	final void loadCategories() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "shopcategory");
		params.put("shopid", shopId);
		categoryRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, CategoryList.class, responseListener, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadStatus();
	}

	private void loadStatus() {
		// Skipped when logged out or once shopStatus is set, so later resumes do not fetch the
		// status again.
		if (UserSession.currentUser == null || shopStatus != null)
			return;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "shopstatus");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("shopid", shopId);
		statusRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, ShopStatus.class, responseListener, false);
	}

	/**
	 * 加载优惠信息
	 */
	private void loadCoupons() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "listcoupon");
		params.put("store_id", shopId);
		params.put("start", "0");
		// Coupons are fetched once, as a single page of up to 100 starting at 0.
		params.put("count", "100");
		couponRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, CouponList.class, responseListener, false);
	}

	/**
	 * 收藏及取消收藏
	 */
	private void toggleCollect() {
		if (!ensureLoggedIn())
			return;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "store");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		params.put("id", shopId);
		params.put("type", 0 + "");
		// Sends "0" when the status shows the shop collected (collect == 1) and "1" otherwise, so
		// an unknown status counts as not collected.
		params.put("action", shopStatus != null && shopStatus.collect == 1 ? "0"
				: "1");
		collectRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, SimpleModel.class, responseListener, false);
	}

	/**
	 * Opens the login screen and returns false when nobody is logged in.
	 */
	private boolean ensureLoggedIn() {
		if (UserSession.currentUser == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * 渲染店铺信息
	 */
	final void renderShop() {
		if (shopDetail == null)
			return;

		playView.setVisibility(Utils.isEmpty(shopDetail.video) ? View.GONE
				: View.VISIBLE);

		shopNameView.setText(shopDetail.shopname);
		addressView.setText(shopDetail.address);
		attentionCountView.setText(shopDetail.attentionnum);

		CommonUtils.loadImage(shopDetail.pic, picView);
		// An empty banner URL hides the banner view instead of loading an image.
		if (Utils.isEmpty(shopDetail.banner))
			bannerView.setVisibility(View.GONE);
		else
			CommonUtils.loadImage(shopDetail.banner, bannerView);
	}

}
