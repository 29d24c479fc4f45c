/*
 * Shows a paged list of goods search results, filtered by a keyword or a category and optionally
 * limited to one shop, with a choice of sort order. onCreate reads the search inputs from the
 * launching intent and builds the views. It then requests the first page. Searching, picking a
 * category or changing a sort tab sets the fields that loadGoods reads and reloads from offset 0.
 * Each request goes to the index URL, and its result is passed to responseListener, which is
 * created with this activity.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.adapter.GoodsAdapter;
import com.taldavan.user.component.LocationHelper;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Category;
import com.taldavan.user.model.GoodsList;
import com.taldavan.user.model.Position;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.CategoryDrawer;
import com.taldavan.user.widget.HeaderWidget;
import com.taldavan.user.widget.ShopCategoryDrawer;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {

    private String keyword;
    private String categoryId;
    private String categoryName;
    private String shopId;

    /**
     * Index into the three sort tabs built in initSortTabs: 0 is the popup-driven order tab, 1 is
     * newest goods and 2 is promotion. A "flag" extra outside 0..2 makes the array lookup there
     * throw.
     */
    private int initialTab;
    
    private HeaderWidget header;
    private EditText searchText;
    private ImageView cartIcon;
    private ImageView gridIcon;
    private ImageView listIcon;
    private CategoryDrawer categoryDrawer;
    private ShopCategoryDrawer shopCategoryDrawer;
    
    TextView orderText;
    ImageView orderArrow;
    private RelativeLayout newGoodsLayout;
    private ImageView newGoodsArrow;
    private RelativeLayout promotionLayout;
    private ImageView promotionArrow;
    
	WjListView listView;
	GoodsAdapter goodsAdapter;
	
	private SearchGoodsPopMenu sortPopup;
	
	private final String timeSortKey = "dtime";
    private final String promotionSortKey = "promotion";
    /**
     * sortLabels and sortValues are parallel: the label at index i goes with the value at index i,
     * so both must keep the same length and order. sortValues[0] is the one sort that needs the
     * device location in loadGoods.
     */
    CharSequence[] sortLabels = new CharSequence[] {
            "离我最近", "销量最高", "价格最低", "价格最高", "评价最高" };
    final String[] sortValues = new String[]{"near", "dsales", "aprice", "dprice", "dcmt"};
    
    /**
     * Must be non-null before loadGoods runs, because loadGoods calls sortKey.equals. initSortTabs
     * sets it during initViews, which onCreate calls before the first load.
     */
    String sortKey;
    /**
     * Refreshed only when a load starts at offset 0, so every later page of one result set is
     * requested with the same coordinates as its first page.
     */
    Position position;
    
    String requestHandle;
    int offset;
    
    private LoggedInElsewhereListener responseListener = new SearchGoodsListCallback(this);

    private void initViews() {
        header = (HeaderWidget) findViewById(R.id.header);
        // With no category name, the title falls back to the search keyword.
        header.setTitle(Utils.isEmpty(categoryName) ? keyword : categoryName);
        searchText = (EditText) findViewById(R.id.searchText);
        searchText.setText(Utils.isEmpty(keyword) ? "" : keyword);
        CommonUtils.bindClearButton(this.searchText, (ImageView) findViewById(R.id.delete_icon));
        findViewById(R.id.searchImg).setOnClickListener(this);
        
        cartIcon = (ImageView) findViewById(R.id.cart);
        cartIcon.setOnClickListener(this);
        gridIcon = (ImageView) findViewById(R.id.gridImg);
        gridIcon.setOnClickListener(this);
        listIcon = (ImageView) findViewById(R.id.listImg);
        listIcon.setOnClickListener(this);
        
        categoryDrawer = (CategoryDrawer) findViewById(R.id.drawer);
        shopCategoryDrawer = (ShopCategoryDrawer) findViewById(R.id.drawer_shop);
        // Only one category drawer stays visible. Without a shop id, the general drawer is shown.
        // With a shop id, the shop's own category drawer is initialised with that id.
        if (Utils.isEmpty(shopId)) {
            shopCategoryDrawer.setVisibility(View.GONE);
            categoryDrawer.init(false, new SearchGoodsCategoryListener(this));
        } else {
            categoryDrawer.setVisibility(View.GONE);
            shopCategoryDrawer.init(shopId,
                    new SearchGoodsCategoryPickListener(this));
        }
        
        // initSortTabs looks up the arrow views that showSortArrow uses, so no sort arrow can be
        // shown before this call.
        initList();
        initSortTabs();
        
        sortPopup = new SearchGoodsPopMenu(this, this);
    }

    /**
     * Hides all three tab arrows and then shows the given one, so exactly one tab appears
     * selected.
     */
    void showSortArrow(ImageView sortArrow) {
        orderArrow.setVisibility(View.GONE);
        newGoodsArrow.setVisibility(View.GONE);
        promotionArrow.setVisibility(View.GONE);
        sortArrow.setVisibility(View.VISIBLE);
    }

    void setCategory(Category category) {
        // A null category or a repeat of the current id is ignored, so re-picking the same
        // category sends no request.
        if (category == null || category.id.equals(categoryId)) {
            return;
        }
        categoryId = category.id;
        categoryName = category.name;
        // The keyword is cleared because loadGoods sends classifyid only when the keyword is
        // empty. Without this, a new category would be ignored while an old search term remained.
        keyword = "";
        searchText.setText("");
        header.setTitle(categoryName);
        loadGoods(false, 0);
    }

    /**
     * A start of 0 means a fresh first page and refreshes the location. Any other start fetches a
     * later page of 10, for example start 20 sends "start"="20" with "count"="10". When the sort
     * is sortValues[0] and no location is known, a toast is shown, the list's loading state is
     * ended with false and no request is sent.
     */
    final void loadGoods(boolean showProgressDialog, int start) {
        if (start == 0) {
            position = LocationHelper.getInstance().getPosition();
        }
        this.offset = start;
        
        Map<String, Object> params = new HashMap<String, Object>();
        if (sortKey.equals(sortValues[0])) {
            if (position == null) {
                Toast.makeText(this, "定位失败，请稍后重试！", Toast.LENGTH_LONG).show();
                listView.loadComplete(false);
                return;
            } else {
                params.put("lat", "" + position.lat);
                params.put("lon", "" + position.lon);
            }
        }
        
        params.put("app", "api_user");
    	params.put("vs_act", "searchgoods");
    	// The keyword takes precedence. classifyid is sent only when no keyword is set, and then
    	// as an empty string when there is no category.
    	if (Utils.isEmpty(keyword)) {
        	params.put("classifyid", Utils.isEmpty(categoryId) ? "" : categoryId);
        } else {
        	params.put("keyword", this.keyword);
        }
    	
    	// An empty shopid searches across all shops.
    	params.put("shopid", Utils.isEmpty(shopId) ? "" : shopId);
    	params.put("sort", sortKey);
        params.put("start", "" + start);
        params.put("count", "10");
        params.put("cityid", "" + UserSession.defaultRegion.region_id);
        
        requestHandle = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, GoodsList.class, responseListener, showProgressDialog);
    }
    
    private void initList() {
        listView = (WjListView) findViewById(R.id.listView);
        goodsAdapter = new GoodsAdapter(this);
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(new SearchGoodsItemClickListener(this));
        listView.setOnLoadListener(new SearchGoodsLoadListener(this));
    }
    
    /**
     * The three arrays below line up by index, so initialTab selects both the arrow to show and
     * the starting sort key.
     */
    private void initSortTabs() {
        orderText = (TextView) findViewById(R.id.order);
        orderArrow = (ImageView) findViewById(R.id.order_bottom);
        findViewById(R.id.orderTab).setOnClickListener(this);
        newGoodsArrow = (ImageView) findViewById(R.id.newgoods_bottom);
        newGoodsLayout = (RelativeLayout) findViewById(R.id.newgoods);
        newGoodsLayout.setOnClickListener(this);
        promotionArrow = (ImageView) findViewById(R.id.promotion_bottom);
        promotionLayout = (RelativeLayout) findViewById(R.id.promotion);
        promotionLayout.setOnClickListener(this);
		
        ImageView[] sortArrows = new ImageView[]{orderArrow, newGoodsArrow, promotionArrow};
        
        String[] sortKeys = new String[]{sortValues[0], timeSortKey, promotionSortKey};
        showSortArrow(sortArrows[initialTab]);
        this.sortKey = sortKeys[initialTab];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.searchImg:
        	// This local trimmed copy shadows the field, which is updated only when the text is
        	// non-empty. A blank search box leaves the current results in place.
        	String keyword = searchText.getText().toString().trim();
            if (!Utils.isEmpty(keyword)) {
                header.setTitle(keyword);
                this.keyword = keyword;
                loadGoods(false, 0);
            }
            break;
        case R.id.newgoods:
            // The newest-goods and promotion tabs set a fixed key and always reload from offset 0,
            // even when that tab is already selected.
            sortKey = timeSortKey;
            showSortArrow(newGoodsArrow);
            loadGoods(false, 0);
            break;
        case R.id.orderTab:
            // The order tab sends no request here. It only opens the popup, which was given this
            // activity when it was created.
            sortPopup.showAt(v);
            break;
        case R.id.promotion:
            sortKey = promotionSortKey;
            showSortArrow(promotionArrow);
            loadGoods(false, 0);
            break;
        case R.id.cart:
            CommonUtils.openMainActivity(this);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. The intent extras are read first
        // because initViews uses them for the title, the search box and the drawer choice.
        setContentView(R.layout.search_result_goods);
        keyword = getIntent().getStringExtra("keyword");
        categoryId = getIntent().getStringExtra("category_id");
        categoryName = getIntent().getStringExtra("category");
        shopId= getIntent().getStringExtra("shop_id");
        initialTab = getIntent().getIntExtra("flag", 0);
        initViews();
        loadGoods(false, 0);
    }
}
