/*
 * Shows an order's goods and its shipping trace: onCreate sends an orderdetail GET and a
 * getordershipping GET for the order_id extra, both replying to one
 * OrderLookLogisticsResponseHandler, with each request id kept in its own field. Both requests go
 * out before initViews builds the goods list on an AfterSalesGoodsAdapter and the trace list on a
 * LogisticAdapter.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.AfterSalesGoodsAdapter;
import com.taldavan.user.adapter.LogisticAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.LogisticList;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.widget.NoScrollListView;

public class OrderLookLogisticsActivity extends BaseActivity {

    /**
     * Request ids used by the shared handler to route replies; evalFlag is not assigned in
     * this class.
     */
    String orderDetailRequest;
    String logisticRequest;
    String evalFlag;
    /**
     * Package-visible adapters: orderAdapter holds the goods rows and logisticAdapter the shipping
     * trace.
     */
    AfterSalesGoodsAdapter orderAdapter;
    private NoScrollListView orderListView;
    LogisticAdapter logisticAdapter;
    private NoScrollListView logisticListView;
    private String orderId;
    /**
     * Found by initViews; nothing in this class sets their text.
     */
    TextView orderCodeText, createTimeText, flowSnText, flowNameText;
    private LoggedInElsewhereListener requestCallback = new OrderLookLogisticsResponseHandler(this);

    /**
     * Goods rows react through OrderLookLogisticsClickListener; trace rows have no click handler.
     */
    private void initViews() {
        flowNameText = (TextView) findViewById(R.id.flow_name);
        flowSnText = (TextView) findViewById(R.id.flow_sn);
        orderCodeText = (TextView) findViewById(R.id.order_code);
        createTimeText = (TextView) findViewById(R.id.create_time);
        orderListView = (NoScrollListView) findViewById(R.id.order_listview);
        orderAdapter = new AfterSalesGoodsAdapter(this, false);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(new OrderLookLogisticsClickListener(this));

        logisticListView = (NoScrollListView) findViewById(R.id.logistic_listview);
        logisticAdapter = new LogisticAdapter(this);
        logisticListView.setAdapter(logisticAdapter);
    }

    /**
     * Logged out, this opens LoginActivity and sends nothing; otherwise the reply is parsed as
     * OrderDetail.
     */
    private void loadOrderDetail() {
        if (null == UserSession.currentUser) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "orderdetail");
            params.put("account", UserSession.currentUser.username);
            params.put("uuid", UserSession.currentUser.uuid);
            params.put("orderid", orderId);
            orderDetailRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, OrderDetail.class, requestCallback, false);
        }
    }

    /**
     * Sends the order as id, unlike the orderid key of the detail request, and parses the reply as
     * LogisticList; logged out, it opens LoginActivity instead.
     */
    private void loadLogistics() {
        if (null == UserSession.currentUser) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "getordershipping");
            params.put("account", UserSession.currentUser.username);
            params.put("uuid", UserSession.currentUser.uuid);
            params.put("id", orderId);
            logisticRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, LogisticList.class, requestCallback, false);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_look_logistics);
        Intent intent = super.getIntent();
        orderId = intent.getStringExtra("order_id");
        // Both requests are sent before initViews assigns the adapters and text views.
        loadOrderDetail();
        loadLogistics();
        initViews();
    }
}
