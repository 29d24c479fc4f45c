/*
 * Shows a paged list of shop search results for a keyword or a category, within a region, sorted
 * by sales, credit or newest. onCreate reads the search inputs and builds the views. initSortTabs
 * starts the list on descending sales, and the first page is then requested. The sales and credit
 * tabs switch between ascending and descending and show a matching arrow. Each change reloads from
 * offset 0 through loadShops, whose response goes to responseListener.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.ShopAdapter2;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ShopList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.CategoryDrawer;
import com.taldavan.user.widget.HeaderWidget;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseFragmentActivity;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class SearchShopActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	String keyword;
	String categoryId;
	String categoryName;

	HeaderWidget header;
	EditText searchText;
	private CategoryDrawer categoryDrawer;
	TextView regionText;
	private TextView salesText;
	private TextView creditText;
	private RelativeLayout salesLayout;
	private ImageView salesArrow;
	private RelativeLayout creditLayout;
	private ImageView creditArrow;
	private RelativeLayout newShopLayout;
	private ImageView newShopArrow;
	private RelativeLayout regionLayout;

	WjListView listView;
	ShopAdapter2 shopAdapter;
	private SearchShopRegionPopMenu regionPopup;
	
	/**
	 * Sort keys sent as the "sort" parameter. The sales and credit tabs each switch between their
	 * ascending and descending key.
	 */
	private final String ascSalesSort = "asales";
	private final String descSalesSort = "dsales";
	private final String ascCreditSort = "acredit";
	private final String descCreditSort = "dcredit";
	private final String newSort = "new";
	
	private String sortKey;
	/**
	 * Starts as the session's default region id and is sent as "regionid" with every request.
	 */
	String regionId = UserSession.defaultRegion.region_id;
    
    String requestHandle;
    int offset;

    private LoggedInElsewhereListener responseListener = new SearchShopListCallback(this);

	private void initViews() {
		header = (HeaderWidget) findViewById(R.id.header);
		// With no category name, the title falls back to the keyword.
		header.setTitle(Utils.isEmpty(categoryName) ? keyword : categoryName);

		searchText = (EditText) findViewById(R.id.searchText);
		searchText.setText(Utils.isEmpty(keyword) ? "" : keyword);
		CommonUtils.bindClearButton(this.searchText,
				(ImageView) findViewById(R.id.delete_icon));
		findViewById(R.id.searchImg).setOnClickListener(this);

		categoryDrawer = (CategoryDrawer) findViewById(R.id.drawer);
		categoryDrawer.init(true, new SearchShopCategoryListener(this));

		listView = (WjListView) findViewById(R.id.listView);
		shopAdapter = new ShopAdapter2(this);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(new SearchShopItemClickListener(this));
		listView.setOnLoadListener(new SearchShopLoadListener(this));

        // The region tab only opens this popup. onClick sends no request for it.
        regionPopup = new SearchShopRegionPopMenu(this, this);

		// initSortTabs both looks up the arrow views and sets the initial sortKey, so it must run
		// before any sort arrow is shown or any load is made.
		initSortTabs();
	}

	/**
	 * Unlike the goods search, this request sends no location. start is the row offset, and each
	 * page asks for 10 rows.
	 */
	final void loadShops(boolean showProgressDialog, int start) {
		this.offset = start;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "searchshop");

		// A non-empty keyword takes precedence over the category. A null category id is sent as an
		// empty string.
		if (Utils.isEmpty(keyword)) {
			params.put("classifyid", categoryId == null ? "" : categoryId);
		} else {
			params.put("keyword", keyword);
		}

		params.put("sort", sortKey);
		params.put("regionid", regionId);
		params.put("start", "" + start);
		params.put("count", "10");

		requestHandle = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
				params, ShopList.class, responseListener, showProgressDialog);
	}

	/**
	 * Hides the three tab arrows and then shows the chosen one. The region tab has no arrow here.
	 */
	private void showSortArrow(ImageView sortArrow) {
		salesArrow.setVisibility(View.GONE);
		creditArrow.setVisibility(View.GONE);
		newShopArrow.setVisibility(View.GONE);
		sortArrow.setVisibility(View.VISIBLE);
	}

	private void initSortTabs() {
		salesText = (TextView) findViewById(R.id.salesText);
		salesArrow = (ImageView) findViewById(R.id.sales_bottom);
		salesLayout = (RelativeLayout) findViewById(R.id.sales);
		salesLayout.setOnClickListener(this);

		creditText = (TextView) findViewById(R.id.creditText);
		creditArrow = (ImageView) findViewById(R.id.credit_bottom);
		creditLayout = (RelativeLayout) findViewById(R.id.credit);
		creditLayout.setOnClickListener(this);

		newShopArrow = (ImageView) findViewById(R.id.newshop_bottom);
		newShopLayout = (RelativeLayout) findViewById(R.id.newshop);
		newShopLayout.setOnClickListener(this);

        regionLayout = (RelativeLayout) findViewById(R.id.region);
        regionText = (TextView) findViewById(R.id.regionText);
        regionLayout.setOnClickListener(this);

		// The list starts on descending sales, so the check below always picks the down arrow at
		// startup.
		showSortArrow(salesArrow);
		sortKey = descSalesSort;
		salesText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				ascSalesSort.equals(sortKey) ? R.drawable.s_arr_up
						: R.drawable.s_arr_down, 0);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.searchImg:
            String keyword = searchText.getText().toString().trim();
            // A blank search box returns without changing the title, the keyword or the list.
            if (Utils.isEmpty(keyword)) {
                return;
            }
            header.setTitle(keyword);
            this.keyword = keyword;
            loadShops(false, 0);
            break;
        case R.id.newshop:
            // Tapping the newest tab when it is already active does nothing, so it does not
            // reload.
            if (!newSort.equals(sortKey)) {
                sortKey = newSort;
                loadShops(false, 0);
                showSortArrow(newShopArrow);
            }
            break;
        case R.id.region:
            regionPopup.showAt(v);
            break;
        case R.id.sales:
            // Switches only when the current key is ascending sales. Any other key, including
            // descending sales and the credit keys, becomes ascending. From the initial "dsales",
            // one tap gives "asales" with an up arrow, and a second tap gives "dsales" again.
            sortKey = ascSalesSort.equals(sortKey) ? descSalesSort : ascSalesSort;
            salesText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    ascSalesSort.equals(sortKey) ? R.drawable.s_arr_up : R.drawable.s_arr_down, 0);
            showSortArrow(salesArrow);
            loadShops(false, 0);
            break;
        case R.id.credit:
            // The same switch applies to credit. Coming from any sales key or from newest, the
            // first tap gives "acredit".
            sortKey = ascCreditSort.equals(sortKey) ? descCreditSort : ascCreditSort;
            creditText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    ascCreditSort.equals(sortKey) ? R.drawable.s_arr_up : R.drawable.s_arr_down, 0);
            showSortArrow(creditArrow);
            loadShops(false, 0);
            break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views, and the extras must be read
		// before initViews uses them for the title and the search box.
		setContentView(R.layout.search_result_shop);
		keyword = getIntent().getStringExtra("keyword");
		categoryId = getIntent().getStringExtra("category_id");
		categoryName = getIntent().getStringExtra("category");
		initViews();
		loadShops(false, 0);
	}
}
