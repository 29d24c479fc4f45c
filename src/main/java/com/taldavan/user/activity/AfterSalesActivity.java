/*
 * Shows the logged-in user's refund and after-sales records as a paged list. onCreate binds the
 * list view and a RefundAfterSaleAdapter through initListView from the ListActivity base. The two
 * overrides are that base's hooks: prepareReq builds the request for each page, and requestFinish
 * turns the parsed response into rows. Tapping an item is handled by AfterSalesItemClickListener.
 */
package com.taldavan.user.activity;

import android.os.Bundle;

import com.taldavan.user.R;
import com.taldavan.user.adapter.RefundAfterSaleAdapter;
import com.taldavan.user.model.RefundAfterSale;
import com.taldavan.user.model.RefundAfterSaleList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.HeaderWidget;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.ListActivity;

public class AfterSalesActivity extends ListActivity<RefundAfterSale> {

    private WjListView listView;

    RefundAfterSaleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_only);
        HeaderWidget header = (HeaderWidget) findViewById(R.id.header);
        header.setTitle("退款/售后");

        listView = (WjListView) findViewById(R.id.listView);
        adapter = new RefundAfterSaleAdapter(this);
        initListView(listView, adapter, true);
        listView.setOnItemClickListener(new AfterSalesItemClickListener(this));

    }

    @Override
    protected ReqObj prepareReq(int requestAction) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "getservice");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("start", "" + requestAction);
        map.put("count", "10");
        return new ReqObj(ApiUrls.getIndexUrl(), "get", map,
                RefundAfterSaleList.class);
    }

    @Override
    protected List<RefundAfterSale> requestFinish(Object result) {
        // The cast matches the RefundAfterSaleList class that prepareReq passes to ReqObj, and the
        // list field is returned as it is.
        RefundAfterSaleList refundAfterSaleList = (RefundAfterSaleList) result;

        return refundAfterSaleList.list;
    }
}
