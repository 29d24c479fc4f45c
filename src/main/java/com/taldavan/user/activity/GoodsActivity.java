/*
 * Shows one goods item, loaded by the id in the "goods_id" extra, and lets the user buy it, add it
 * to the cart, collect it, or open its description, evaluation and shop pages. onCreate binds the
 * views, then starts the detail request and the collect-status request. Every request goes through
 * HttpRequest with the shared responseCallback, and each returned request id is kept in its own
 * field. bindDetail fills the screen from goodsDetail, and most actions do nothing or stop early
 * until that field is set. Buying and adding to the cart both pass through checkBuyable. That
 * check sends the user to login or to the spec dialog until a spec and a positive count are
 * chosen.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.GoodsSpecDialog;
import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.GoodsDetail;
import com.taldavan.user.model.ImgInfo;
import com.taldavan.user.model.PhoneInfo;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.SpecInfo;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.GoodsPopupMenu;
import com.taldavan.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.BaseFragmentActivity;
import newx.component.net.HttpRequest;
import newx.util.UIUtils;
import newx.util.Utils;

public class GoodsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout picLayout;
    private LinearLayout descLayout;
    private TextView oldPriceText;
    private TextView nowPriceText;
    private TextView stockCountText;
    private TextView buyPeopleText;
    private TextView evaluationCountText;
    private TextView goodsNameText;
    private TextView shopNameText;
    private TextView businessTimeText;
    private TextView addressText;
    private TextView contactShopText;
    private ImageView shopLogo;
    private ImageView picImage;
    private ImageView playButton;
    TextView collectButton;
    private TextView colorSizeText;
    private TextView descText;
    private String goodsId;
    private TextView buyNowText;
    TextView addCartText;

    /**
     * Null until the detail response is bound. Several handlers check it before use.
     */
    GoodsDetail goodsDetail;
    /**
     * The spec the user picked in the spec dialog. Its id is sent as featureid for both ordering
     * and adding to the cart.
     */
    SpecInfo specInfo;
    int collected = 0; // 默认0未收藏
    boolean collectStatusLoaded = false;
    /**
     * Set by goToOrder and addToCart before checkBuyable runs. It stays set even when that check
     * stops the flow by opening login or the spec dialog.
     */
    int pendingAction = 0; // 0-无操作；1-购买；2-添加购物车
    /**
     * Quantity to buy or add. checkBuyable treats any value of zero or less as "not chosen yet".
     */
    int buyCount = 0;

    String detailRequestId;
    String collectRequestId;
    String collectStatusRequestId;
    String addCartRequestId;
    String phoneRequestId;

    private GoodsSpecDialog specDialog;
    private LoggedInElsewhereListener responseCallback = new GoodsRequestCallback(this);
    LoadingDialog contactPopup;

    /**
     * Sets the view to a square whose side is the screen width before loading, e.g. 1080×1080 on a
     * 1080-px-wide screen. The view is also handed to ImageViewAutoSizeListener.
     */
    private void loadImage(ImageView imageView, String url){
        imageView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenW(this), UIUtils.getScreenW(this)));
        CommonUtils.loadImageWithListener(url, imageView, new ImageViewAutoSizeListener(this, imageView));
    }

    private void loadGoodsDetail(String goodsId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "goodsdetail");
        map.put("id", goodsId);
        detailRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), map, GoodsDetail.class, responseCallback, false);
    }

    /**
     * Uses only entries with a non-empty pic. An empty entry is skipped and does not use up the
     * top slot. For example, with pics ["", "a", "b"], "a" goes into picImage and "b" gets a new
     * ImageView appended to picLayout.
     */
    private void showPictures(List<ImgInfo> imgs) {
        if (imgs == null || imgs.size() == 0) return;
        boolean first = true;
        for (int i = 0; i < imgs.size(); i++) {
            ImgInfo imgInfo = imgs.get(i);
            if (!Utils.isEmpty(imgInfo.pic)) {
                if (first){ // 第一张显示在最上面
                    picImage.setVisibility(View.VISIBLE);
                    loadImage(picImage, imgInfo.pic);
                    first = false;
                }else {
                    ImageView imageView = new ImageView(this);
                    picLayout.addView(imageView);
                    loadImage(imageView, imgInfo.pic);
                }

            }
        }
    }

    /**
     * Picks one of three routes. An external surl opens GoodsDetailActivity with that url. A
     * "service" item while the session has no bound mobile requests the phone info first. Anything
     * else goes straight to goToOrder.
     */
    final void onBuyNow(){
        if (!Utils.isEmpty(goodsDetail.surl)){
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("url", goodsDetail.surl);
            startActivity(intent);
        }else if ("service".equals(goodsDetail.type) && Utils.isEmpty(UserSession.boundMobile)){
            loadPhoneInfo();
        }else {
            goToOrder();
        }
    }

    /**
     * Tab "0" opens the evaluation page and "1" opens the parameters page, matching the page
     * indices of GoodsSpecificActivity. Does nothing before the detail has loaded.
     */
    private void openSpecificPage(String tab) {
        if (goodsDetail != null) {
            Intent intent = new Intent(this, GoodsSpecificActivity.class);
            intent.putExtra("tab", tab);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("commentCount", goodsDetail.commentnum);
            intent.putExtra("goods_name", goodsDetail.name);
            intent.putExtra("goods_url", goodsDetail.url);
            startActivity(intent);
        }
    }

    /**
     * Builds a one-shop, one-goods cart list and stores it in UserSession.cartGroups. The order
     * screen is given no extras, so the order travels through the session.
     */
    final void goToOrder() {
        pendingAction = 1;
        if (checkBuyable()) {
            List<CartGroup> cartGroups = new ArrayList<>();
            CartGroup cartGroup = new CartGroup();
            List<Goods> goodsList = new ArrayList<>();
            Goods goods = new Goods();
            goods.id = goodsId;
            goods.name = goodsDetail.name;
            goods.feature = "";
            // The feature text joins each named spec with a full-width colon. For example,
            // specname1 "Color" with spec1 "Red" and specname2 "Size" with spec2 "M" gives
            // "Color：Red Size：M". With only the first spec, a trailing space remains.
            if (!Utils.isEmpty(goodsDetail.specname1)){
                goods.feature += goodsDetail.specname1+"："+specInfo.spec1+" ";
            }
            if (!Utils.isEmpty(goodsDetail.specname2)){
                goods.feature +=goodsDetail.specname2+"："+specInfo.spec2;
            }
            goods.featureid = specInfo.id;
            goods.count = buyCount;
            goods.price = specInfo != null ? specInfo.price : goodsDetail.price;

            // Service-type goods make the cart group virtual.
            cartGroup.virtual = "service".equals(goodsDetail.type);
            goodsList.add(goods);
            cartGroup.shopid = goodsDetail.shopid;
            cartGroup.shopname = goodsDetail.shopname;
            cartGroup.goodslist = goodsList;
            cartGroups.add(cartGroup);
            UserSession.cartGroups = cartGroups;
            Intent intent = new Intent(this, OrderVerifyActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * A logged-out user is sent to login instead. The action sent is the opposite of the current
     * collected state: "0" when collected is 1, otherwise "1".
     */
    private void toggleCollect(String goodsId) {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("app", "api_user");
            paramsMap.put("vs_act", "store");
            paramsMap.put("id", goodsId);
            paramsMap.put("uuid", UserSession.currentUser.uuid);
            paramsMap.put("account", UserSession.currentUser.username);
            paramsMap.put("type", "1");
            paramsMap.put("action", collected == 1 ? "0" : "1"); // 0 取消收录 1 收录
            collectRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), paramsMap, SimpleModel.class, responseCallback, true);
        }
    }

    /**
     * Sends the add-cart request only after checkBuyable passes, so currentUser, goodsDetail and
     * specInfo are set by the time the parameters are read.
     */
    final void addToCart() {
        pendingAction = 2;
        if (checkBuyable()) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("app", "api_user");
            paramsMap.put("vs_act", "addcart");
            paramsMap.put("uuid", UserSession.currentUser.uuid);
            paramsMap.put("account", UserSession.currentUser.username);
            paramsMap.put("shopid", goodsDetail.shopid);
            paramsMap.put("goodsid", goodsId);
            paramsMap.put("featureid", specInfo.id);
            paramsMap.put("amount", String.valueOf(buyCount));
            addCartRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), paramsMap, SimpleModel.class, responseCallback, true);
        }
    }

    /**
     * Requests the collect state only for a logged-in user, and only while collectStatusLoaded is
     * false.
     */
    private void loadCollectStatus(String goodsId) {
        if (UserSession.currentUser != null && !collectStatusLoaded) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("app", "api_user");
            paramsMap.put("vs_act", "goodscollectstatus");
            paramsMap.put("id", goodsId);
            paramsMap.put("uuid", UserSession.currentUser.uuid);
            paramsMap.put("account", UserSession.currentUser.username);
            collectStatusRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), paramsMap, SimpleModel.class, responseCallback, true);
        }
    }

    /**
     * 是否可购买
     */
    private boolean checkBuyable(){
        // Returns true only when the detail is loaded, a user is logged in, the shop is not the
        // user's own, and both a spec and a positive count are chosen. Each failed step after the
        // detail check shows its own prompt: login, a toast, or the spec dialog. With no detail
        // loaded it returns false silently.
        boolean rs = false;
        if (goodsDetail!=null){
            if (UserSession.currentUser == null){
                startActivity(new Intent(this, LoginActivity.class));
            }else if (goodsDetail.shopid.equals(UserSession.currentUser.shopid)){
                Toast.makeText(this, "不能购买自己店铺的商品", Toast.LENGTH_LONG).show();
            }else if (specInfo==null || buyCount<=0){
                showSpecDialog();
            }else {
                rs = true;
            }
        }
        return rs;
    }

    /**
     * Asks the server for the account's mobile info. The user must be logged in, or the login
     * screen opens instead.
     */
    private void loadPhoneInfo(){
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("app", "api_user");
            paramsMap.put("vs_act", "getmob");
            paramsMap.put("account", UserSession.currentUser.username);
            paramsMap.put("uuid", UserSession.currentUser.uuid);
            phoneRequestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), paramsMap, PhoneInfo.class, responseCallback, false);
        }
    }

    /**
     * An external-link item hides the description, cart and contact views, relabels the buy
     * button, and gets no listeners for spec, contact or description. The part after the if/else
     * runs for both kinds of item.
     */
    final void bindDetail(){
        if (!Utils.isEmpty(goodsDetail.surl)){// 有外链
            descLayout.setVisibility(View.GONE);
            addCartText.setVisibility(View.GONE);
            contactShopText.setVisibility(View.GONE);
            buyNowText.setText("去看看");
        }else {
            // The play button appears only when a video url is present. The play click handler
            // relies on this.
            playButton.setVisibility(!Utils.isEmpty(goodsDetail.video) ? View.VISIBLE : View.GONE);
            if ("service".equals(goodsDetail.type)){  // 虚拟物品 类型是service
                addCartText.setVisibility(View.GONE);
            }
            stockCountText.setText("" + goodsDetail.count);
            buyPeopleText.setText(goodsDetail.buy + "人");
            evaluationCountText.setText(goodsDetail.commentnum);
            addressText.setText(goodsDetail.address);

            colorSizeText.setOnClickListener(new GoodsResetClickListener(this));
            contactShopText.setOnClickListener(new GoodsSpecPopupClickListener(this));
            descText.setOnClickListener(this);
        }
        showPictures(goodsDetail.imglist);
        nowPriceText.setText("￥" + goodsDetail.price);
        oldPriceText.setText("￥" + goodsDetail.oriprice);
        goodsNameText.setText(goodsDetail.name);
        shopNameText.setText(goodsDetail.shopname);
        businessTimeText.setText(goodsDetail.worktime); // 营业时间
        CommonUtils.loadImage(goodsDetail.shoplogo, shopLogo);
        buyNowText.setOnClickListener(new GoodsBuyClickListener(this));
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Each call passes the current
     * goodsDetail and a fresh selection listener.
     */
    final void showSpecDialog(){
        if (specDialog == null) {
            specDialog = new GoodsSpecDialog(this);
        }
        specDialog.showGoodsSpec(goodsDetail, new GoodsSpecSelectListener(this));
    }

    /**
     * Flips collected between 0 and 1, updating the icon, the label and the toast to match the new
     * state. Any other value leaves everything unchanged.
     */
    final void updateCollectButton(){
        if (collected == 0) {
            collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collection, 0, 0);
            collectButton.setText("已收藏");
            Toast.makeText(GoodsActivity.this, "恭喜，商品收藏成功！", Toast.LENGTH_SHORT).show();
            collected = 1;
        }else if(collected == 1){
            collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collection_not, 0, 0);
            collectButton.setText("收藏");
            Toast.makeText(GoodsActivity.this, "取消商品收藏成功！", Toast.LENGTH_SHORT).show();
            collected = 0;
        }
    }

    /**
     * Reads goodsId, so onCreate must set that field before calling this. Most listeners wired
     * here stay inert or guarded until goodsDetail exists.
     */
    public void initViews() {
        contactPopup = new LoadingDialog(this);
        picLayout = (LinearLayout) findViewById(R.id.pic_layout);
        // The notice view is shown only for goods ids that contain an underscore.
        findViewById(R.id.notice).setVisibility(goodsId.contains("_") ? View.VISIBLE : View.GONE);
        picImage = (ImageView) findViewById(R.id.pic);
        playButton = (ImageView) findViewById(R.id.play);
        playButton.setOnClickListener(this);
        findViewById(R.id.name_red_arrow).setOnClickListener(this);
        findViewById(R.id.user_evaluation_rl).setOnClickListener(this); // 用户评论
        findViewById(R.id.params_recommend).setOnClickListener(this); //  产品参数&推荐
        descLayout = (LinearLayout) findViewById(R.id.descLayout);
        colorSizeText = (TextView) findViewById(R.id.color_size);
        descText = (TextView) findViewById(R.id.desc);
        collectButton = (TextView) findViewById(R.id.goods_collect);
        collectButton.setOnClickListener(this);
        oldPriceText = (TextView) findViewById(R.id.old_price);
        // setFlags replaces the whole paint flag set, leaving only strike-through on the original
        // price.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        nowPriceText = (TextView) findViewById(R.id.now_price);
        stockCountText = (TextView) findViewById(R.id.stock_count);
        buyPeopleText = (TextView) findViewById(R.id.buy_people);
        evaluationCountText = (TextView) findViewById(R.id.evalution_count);
        goodsNameText = (TextView) findViewById(R.id.goods_name);
        goodsNameText.setOnClickListener(this);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        businessTimeText = (TextView) findViewById(R.id.business_time); // 营业时间
        shopLogo = (ImageView) findViewById(R.id.shop_logo);
        shopLogo.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.address_info);
        contactShopText = (TextView) findViewById(R.id.contact_shop);
        buyNowText = (TextView) findViewById(R.id.buy_now_tv);
        addCartText = (TextView) findViewById(R.id.add_cart_tv);
        addCartText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_name:
            case R.id.name_red_arrow:
                // The popup receives goodsDetail as it stands, which may still be null before the
                // detail loads.
                GoodsPopupMenu gpm = new GoodsPopupMenu(this, goodsDetail);
                gpm.show(v);
                break;
            case R.id.play:
                CommonUtils.playVideo(this, goodsDetail.video);
                break;
            case R.id.goods_collect:
                toggleCollect(goodsId);
                break;

            case R.id.desc: // 商品详情 图文详情
                if (goodsDetail == null) break;
                Intent descIntent = new Intent(this, GoodsDescActivity.class);
                descIntent.putExtra("goodsId", goodsId);
                descIntent.putExtra("goods_name", goodsDetail.name);
                descIntent.putExtra("desc_url", goodsDetail.desc_url);
                descIntent.putExtra("goods_url", goodsDetail.url);
                startActivity(descIntent);
                break;

            case R.id.params_recommend: // 推荐&产品参数
                openSpecificPage("1");
                break;

            case R.id.user_evaluation_rl: // 用户评论&用户评价&晒图
                openSpecificPage("0");
                break;
            case R.id.shop_logo: // 进入店铺
                if (goodsDetail == null) break;
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("shop_id", goodsDetail.shopid);
                startActivity(intent);
                break;
            case R.id.add_cart_tv:
                addToCart();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods);
        // Must be read before initViews, which calls goodsId.contains.
        goodsId = super.getIntent().getStringExtra("goods_id");

        initViews();
        // The detail and collect-status requests are started back to back, without waiting for
        // each other.
        loadGoodsDetail(goodsId);
        loadCollectStatus(goodsId);
    }

    /**
     * 分享
     */
    public void share(View v) {
        // Does nothing until the detail has loaded.
        if (goodsDetail != null) {
            CommonUtils.openShare(this, "1", goodsDetail.name, goodsId, goodsDetail.url);
        }
    }

}
