/*
 * The app's main tabbed screen, with four pages: home map, recommendations, cart and personal
 * center. onCreate restores the saved region into UserSession and builds the tabs. It then fires a
 * version check, daily category refreshes and an auto-login, all sending their responses to one
 * shared callback. That callback tells the responses apart by the request tags kept in fields.
 * SharedPreferences "weijiesp" holds the region, the category and announcement timestamps and the
 * stored credentials. beforeTabChange keeps guests off the cart tab, and afterTabChange picks
 * which header buttons show for the current tab.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.receiver.NewMessageBroadcastReceiver;
import com.taldavan.user.R;
import com.taldavan.user.UserApp;
import com.taldavan.user.component.ContactManager;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.component.LocalDataAdaptor;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.fragment.CartFragment;
import com.taldavan.user.fragment.NearbyMapFragment;
import com.taldavan.user.fragment.PersonalCenterFragment;
import com.taldavan.user.fragment.PositionListener;
import com.taldavan.user.fragment.RecommendFragment;
import com.taldavan.user.model.Category;
import com.taldavan.user.model.CategoryList;
import com.taldavan.user.model.MessageDetail;
import com.taldavan.user.model.Position;
import com.taldavan.user.model.Region;
import com.taldavan.user.model.User;
import com.taldavan.user.model.Version;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.AppConstants;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.Config;
import newx.app.TabActivity;
import newx.app.integration.LoginManager;
import newx.component.net.HttpRequest;
import newx.component.net.Result;
import newx.util.Utils;

/**
 * Description:主入口
 */
public class MainActivity extends TabActivity implements View.OnClickListener, PositionListener {
    /**
     * Package-visible. onResume sets its image to chat when every conversation is read and to
     * chat_msg otherwise.
     */
    ImageView chatView;
    private ImageView searchView;
    private ImageView refreshView;
    private ImageView settingView;
    private TextView cityText;
    private LinearLayout cityLayout;
    private SharedPreferences prefs;

    /**
     * Tags returned by HttpRequest for each request. handleCategories compares a result's tag with
     * goodsCategoryRequestTag, so any category result that is not the goods request is stored as
     * shop categories.
     */
    String versionRequestTag, goodsCategoryRequestTag, shopCategoryRequestTag,
            announcementRequestTag, loginRequestTag;
    private NearbyMapFragment homeFragment;
    private RecommendFragment recommendFragment;
    private CartFragment cartFragment;

    private NewMessageBroadcastReceiver messageReceiver;
    /**
     * Set true in onPause and false in onResume.
     */
    boolean paused;
    /**
     * Tab indexes. They match the order of the icon arrays and the cases of onNewFragment.
     */
    private final int tabHome = 0;
    private final int tabRecommend = 1;
    private final int tabCart = 2;
    private final int tabMy = 3;

    /**
     * Parallel to pressedIcons: element i is the idle icon for tab i.
     */
    private int[] normalIcons = {
            R.drawable.home_normal,
            R.drawable.recommend_normal,
            R.drawable.cart_normal,
            R.drawable.my_normal,
    };
    private int[] pressedIcons = {
            R.drawable.home_pressed,
            R.drawable.recommend_pressed,
            R.drawable.cart_pressed,
            R.drawable.my_pressed
    };


    /**
     * 根据当前页签只显示对应的按钮
     *
     * @param index
     */
    private void updateTabViews(int index) {
        // Shifts the index down one and clamps it at 0, so home (0) and recommend (1) show search,
        // cart (2) shows refresh and my (3) shows setting. Exactly one of the three buttons is
        // left visible.
        index = index - 1;
        if (index < 0) {
            index = 0;
        }
        ImageView[] imageViews = {searchView, refreshView, settingView};
        for (int i = 0; i < imageViews.length; i++) {
            ImageView view = imageViews[i];
            view.setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示公告
     *
     * @param messageDetail
     */
    void showAnnouncement(MessageDetail messageDetail) {
        ConfirmDialog dialog = new ConfirmDialog(this).setMessageText(Html.fromHtml(messageDetail.content))
                .setPositiveButton("更多",
                        new MainMessageCenterClickListener(this));
        dialog.show();
        new DialogDismissThread(this, dialog).start();
        // The saved time becomes the "time" parameter of the next loadAnnouncement request.
        Editor editor = prefs.edit();
        editor.putLong("announcement_time", messageDetail.time);
        editor.commit();
    }

    /**
     * 显示指定店铺位置
     *
     * @param shopId
     * @param latitude
     * @param longitude
     */
    private void showShopAt(String shopId, double latitude, double longitude) {
        homeFragment.showPoint(shopId, latitude, longitude);
    }

    /**
     * 处理分类列表
     *
     * @param result
     */
    void handleCategories(Result result) {
        // Assumes the response was parsed as CategoryList. Only a retcode of "0" is processed; any
        // other code leaves the stored categories and timestamps untouched, so the next launch
        // requests again.
        CategoryList categoryList = (CategoryList) result.data;
        if ("0".equals(categoryList.retcode)) {
            //有子分类的分类标记为非叶子
            for (Category category : categoryList.list) {
                for (Category another : categoryList.list) {
                    if (category.id.equals(another.parent_id)) {
                        category.leaf = 0;
                        break;
                    }
                }
            }

            Editor editor = prefs.edit();
            if (result.tag.equals(goodsCategoryRequestTag)) {
                LocalDataAdaptor.getInstance().saveGoodsCategories(categoryList.list);
                // Timestamp read back by loadGoodsCategories to skip a refetch on the same day.
                editor.putLong("category_goods", System.currentTimeMillis());
            } else {
                LocalDataAdaptor.getInstance().saveShopCategories(categoryList.list);
                editor.putLong("category_shop", System.currentTimeMillis());
            }
            editor.commit();
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        cityText = (TextView) findViewById(R.id.city);
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        cityLayout.setOnClickListener(this);
        searchView = (ImageView) findViewById(R.id.search);
        searchView.setOnClickListener(this);
        refreshView = (ImageView) findViewById(R.id.refresh);
        refreshView.setOnClickListener(this);
        settingView = (ImageView) findViewById(R.id.setting);
        settingView.setOnClickListener(this);
        chatView = (ImageView)findViewById(R.id.chat);
        chatView.setOnClickListener(this);
    }

    /**
     * 恢复地区
     */
    private void restoreRegion() {
        String regionId = "";
        // getString throws if "region" holds a non-String value; the catch keeps the empty
        // fallback.
        try {
            regionId = prefs.getString("region", "");
        } catch (Exception e) {
        }

        if (!Utils.isEmpty(regionId)) {
            Region region = RegionUtils.findRegionById(regionId);
            if (region != null) {
                UserSession.defaultRegion = region;
            }
        }
        cityText.setText(UserSession.defaultRegion.region_name);
    }

    /**
     * 检查会话中的未读消息
     *
     * @return true表示没有未读消息，false表示有未读消息
     */
    private boolean allMessagesRead() {
        // Returns false at the first conversation with unread messages; no conversations means
        // true.
        for (EMConversation conversation : EMChatManager.getInstance()
                .getAllConversations().values()) {
            if (conversation.getUnreadMsgCount() > 0) {
                return false;
            }
        }
        return true;
    }

    private void checkVersion() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_public");
        params.put("vs_act", "checkversion");
        params.put("version", Utils.getAppVersion(this));
        // The last argument is passed as true here and in every other request in this class.
        versionRequestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params,
                Version.class, requestListener, true);
    }

    private void loadGoodsCategories() {
        // A missing key gives 0, so a first launch always requests. The request is skipped when
        // CommonUtils.isToday accepts the stored time.
        long time = prefs.getLong("category_goods", 0l);
        if (!CommonUtils.isToday(time)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "getclassify");
            params.put("type", "1");
            goodsCategoryRequestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                    params, CategoryList.class, requestListener, true);
        }
    }

    private void loadShopCategories() {
        long time = prefs.getLong("category_shop", 0l);
        if (!CommonUtils.isToday(time)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "getclassify");
            params.put("type", "2");
            shopCategoryRequestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params,
                    CategoryList.class, requestListener, true);
        }

    }

    final void loadAnnouncement() {
        long time = prefs.getLong("announcement_time", 0l);
        // Raw Map. The time is sent as a string, "0" when no announcement has been shown yet.
        Map params = new HashMap();
        params.put("app", "api_user");
        params.put("vs_act", "getnotice");
        params.put("time", time + "");
        announcementRequestTag = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params,
                MessageDetail.class, requestListener, true);
    }

    /**
     * Updates the header label, stores the region id under "region" for restoreRegion, and hands
     * the region to LocalDataAdaptor.
     */
    private void saveRegion() {
        cityText.setText(UserSession.defaultRegion.region_name);
        Editor editor = prefs.edit();
        editor.putString("region", UserSession.defaultRegion.region_id);
        editor.commit();
        LocalDataAdaptor.getInstance().saveRegion(UserSession.defaultRegion);
    }

    private void login() {
        // Logs in only when both a stored account and password are non-empty. The code parameter
        // is sent empty and the response is parsed as User.
        String account = prefs.getString("account", "");
        String password = prefs.getString("password", "");
        if (!Utils.isEmpty(account) && !Utils.isEmpty(password)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "login");
            params.put("account", account);
            params.put("pwd", password);
            params.put("code", "");
            params.put("imei", AppConstants.imei);
            loginRequestTag = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(), params,
                    User.class, requestListener, true);
        }
    }

    public void showHome() {
        show(tabHome);
    }

    @Override
    public void onPosition(Position position) {
        // Called by NearbyMapFragment, which receives this activity as its callback in
        // onNewFragment. A position whose city and district match no region leaves the session
        // regions unchanged.
        Region region = RegionUtils.findRegion(position.city, position.district);
        if (region != null) {
            UserSession.region = region;
            UserSession.defaultRegion = UserSession.region;
            saveRegion();
        }
    }

    @Override
    protected void afterTabChange(int index) {
        // INVISIBLE rather than GONE keeps the city selector's space in the header on the other
        // tabs.
        cityLayout.setVisibility(index == tabHome ? View.VISIBLE : View.INVISIBLE);
        updateTabViews(index);
        if (index == tabRecommend) {
            recommendFragment.refresh();
        } else if (index == tabCart) {
            cartFragment.refresh();
        }
    }

    @Override
    protected boolean beforeTabChange(int index) {
        boolean allow = true;
        // Guests cannot open the cart: the switch is refused and login is started with
        // MainLoginShowTabListener instead.
        if (index == tabCart && UserSession.currentUser == null) {
            LoginManager.execute(this, LoginActivity.class, false, new MainLoginShowTabListener(this));
            allow = false;
        }

        return allow;
    }

    private long lastBackPressTime = 0l;

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // A second press within 2000 ms exits. For example, a press at 10000 ms stores the time; a
        // press at 11500 ms (gap 1500) exits, while one at 12500 ms (gap 2500) shows the toast
        // again and restarts the window.
        if (lastBackPressTime == 0 || (time - lastBackPressTime) > 2000) {
            lastBackPressTime = time;
            Toast.makeText(this, "再按一次退出系统", Toast.LENGTH_LONG).show();
        } else {
            // Logs a signed-in user out before the application exits.
            if (UserSession.currentUser != null) {
                UserApp.getInstance().logout(null);
            }
            ((UserApp) Config.getAppContext()).exit();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.search:
                intent = new Intent(this, SearchActivity.class);
                break;
            case R.id.refresh:
                // Refresh only tells the cart fragment to reload; intent stays null, so no
                // activity starts.
                cartFragment.onCartChanged();
                break;
            case R.id.setting:
                intent = new Intent(this, SettingActivity.class);
                break;
            case R.id.cityLayout:
                intent = new Intent(this, RegionActivity.class);
                break;
            case R.id.chat:
                boolean loggedIn = UserSession.currentUser != null;
                // The loggedIn flag tells LoginManager whether login is still needed before
                // MainLoginListener runs.
                LoginManager.execute(this, LoginActivity.class, loggedIn, new MainLoginListener(this));
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Preferences and views must exist before restoreRegion, which reads one and writes the
        // city label.
        prefs = getSharedPreferences("weijiesp", Context.MODE_PRIVATE);
        bindViews();
        restoreRegion();
        initTab(normalIcons, pressedIcons, R.color.text_default, R.color.red);
        checkVersion();
        loadGoodsCategories();
        loadShopCategories();
        login();

        //注册消息监听
        messageReceiver = new MainNewMessageReceiver(this);
        // Registered through ContactManager but unregistered directly with unregisterReceiver in
        // onDestroy.
        ContactManager.getInstance().registerMessageReceiver(this, messageReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
    }

    @Override
    protected Fragment onNewFragment(int index) {
        // The fragment fields are assigned only here, so they stay null until TabActivity requests
        // that page; afterTabChange and onClick call refresh methods through them.
        Fragment fragment = null;
        switch (index) {
            case tabHome:
                homeFragment = new NearbyMapFragment();
                homeFragment.setCallback(MainActivity.this);
                fragment = homeFragment;
                break;
            case tabRecommend:
                recommendFragment = new RecommendFragment();
                fragment = recommendFragment;
                break;
            case tabCart:
                cartFragment = new CartFragment();
                fragment = cartFragment;
                break;
            case tabMy:
                fragment = new PersonalCenterFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Flags are compared for exact equality, so a READ or WRITE permission flag combined with
        // any other flag falls through to the shop-extras branch.
        if (intent.getFlags() == Intent.FLAG_GRANT_READ_URI_PERMISSION) {
            show(MainActivity.this.tabHome);
        } else if (intent.getFlags() == Intent.FLAG_GRANT_WRITE_URI_PERMISSION) {
            show(tabCart);
        } else {
            String shopId = intent.getStringExtra("shop_id");
            double lat = intent.getDoubleExtra("lat", 0d);
            double lon = intent.getDoubleExtra("lon", 0d);
            // A latitude or longitude of exactly 0 counts as missing, since 0 is also the default
            // when the extra is absent.
            if (!Utils.isEmpty(shopId) && lat != 0 && lon != 0) {
                show(tabHome);
                showShopAt(shopId, lat, lon);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // A region set in UserSession.locatedRegion replaces the default and is saved on every
        // resume.
        if (UserSession.locatedRegion != null) {
            UserSession.defaultRegion = UserSession.locatedRegion;
            saveRegion();
        }
        chatView.setImageResource(allMessagesRead() ? R.drawable.chat
                : R.drawable.chat_msg);
    }

    /**
     * support-v4 r7 looks fragment containers up here, in the activity's window; the pages of the
     * map's list dialog have theirs in the dialog's window.
     */
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // Looks in the dialog only when the activity window has no such view and a fragment tagged
        // "list" has a live dialog; otherwise returns the original, possibly null, result.
        DialogFragment list = view == null ? (DialogFragment) getSupportFragmentManager().findFragmentByTag("list") : null;
        return list != null && list.getDialog() != null ? list.getDialog().findViewById(id) : view;
    }

    /**
     * The one callback for every request in this class. It is a field initializer, so it is set
     * before onCreate sends any request.
     */
    private LoggedInElsewhereListener requestListener = new MainRequestCallback(this);
}
