/*
 * Searches the user's orders by keyword: onCreate takes the keywords extra, pre-fills the input
 * with it and runs a first search from start 0. The search button, the list's load callback and
 * its item clicks are handled by three listener classes given this activity, and every search
 * sends a searchorder GET whose request id goes to searchRequest for the one response handler.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.OrderCenterAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.OrderList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 * 订单搜索页面
 */
public class OrderSearchActivity extends BaseCartActivity {
    /**
     * searchOrders sends this field, not the input's text, so it must be updated from keywordInput
     * before a new search.
     */
    String keywords, searchRequest;
    private ImageView searchButton;
    EditText keywordInput;
    WjListView resultListView;
    OrderCenterAdapter searchAdapter;
    /**
     * Start offset of the latest search, e.g. 0 after onCreate.
     */
    int page;
    private LoggedInElsewhereListener requestCallback = new OrderSearchResponseHandler(this);

    private void initViews() {
        keywordInput = (EditText) this.findViewById(R.id.keywords);
        if (!Utils.isEmpty(keywords)) {
            keywordInput.setText(keywords);
        }
        // The delete icon is wired to the input by CommonUtils.bindClearButton.
        CommonUtils.bindClearButton(keywordInput, (ImageView) this.findViewById(R.id.delete_icon));
        searchButton = (ImageView) this.findViewById(R.id.search_info);
        searchButton.setOnClickListener(new OrderSearchClickListener(this));
        resultListView = (WjListView) this.findViewById(R.id.listview);
        searchAdapter = new OrderCenterAdapter(this, 99);
        resultListView.setAdapter(searchAdapter);
        resultListView.setOnLoadListener(new OrderSearchLoadListener(this));
        resultListView.setOnItemClickListener(new OrderSearchItemClickListener(this));
    }

    /**
     * start is stored in page for the handler, but it is not added to the request params.
     * isLoadMore is forwarded as the last HttpRequest argument.
     */
    final void searchOrders(int start, final boolean isLoadMore) {
        // Logged out, this opens LoginActivity, sends nothing and leaves page unchanged.
        if (null == UserSession.currentUser) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            page = start;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "searchorder");
            params.put("account", UserSession.currentUser.username);
            params.put("uuid", UserSession.currentUser.uuid);
            params.put("keyword", keywords);
            searchRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, OrderList.class, requestCallback, isLoadMore);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_search);
        // keywords is read before initViews so the input can be pre-filled.
        keywords = this.getIntent().getStringExtra("keywords");
        initViews();
        searchOrders(0, false);
    }

}
