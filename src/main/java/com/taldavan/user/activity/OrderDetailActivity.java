/*
 * Shows one order and the actions its status allows: onCreate reads the order_id extra, binds the
 * views and sends an orderdetail GET; every request here replies to the single requestCallback and
 * keeps its returned id in a field. bindOrderDetail fills the text and time rows and opens at most
 * one of the ticket, pickup or shipping sections. showStatusActions maps the status code to a
 * title and up to two buttons, each with an OrderDetailButtonClickListener carrying one action
 * code. Both use views from bindViews, and showStatusActions reads the orderDetail field, which
 * must be set first. onResume reloads when UserSession.orderDetailChanged is set.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.AfterSalesGoodsAdapter;
import com.taldavan.user.adapter.TicketAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.dialog.PayDialog;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Ticket;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;
import newx.widget.NoScrollListView;

/**
 * 订单详情页：展示订单信息及对应的操作按钮
 */
public class OrderDetailActivity extends BaseCartActivity implements View.OnClickListener {
    /**
     * dealRequest, detailRequest and returnRequest each take the id HttpRequest.get returns for
     * the latest request of that kind, replacing the previous one.
     */
    String detailRequest;
    String refundRequest;
    String dealRequest;
    String returnRequest;
    /**
     * Null until a detail is stored; onClick ignores taps while it is null, and showStatusActions,
     * showEvaluateAction and dealOrder dereference it.
     */
    OrderDetail orderDetail;
    private TextView addressText, receiverNameText, receiverTelText, shopNameText;
    private TextView orderNumText, createTimeText, payTimeText, sendTimeText, signTimeText;
    private TextView zitiCodeText, flowNameText;
    private LinearLayout payTimeLayout, sendTimeLayout, signTimeLayout, ticketLayout, zitiLayout, flowLayout;
    private TextView payText, totalMoneyText;
    private TextView btnOperation1, btnOperation2, statusNameText;
    String orderId;
    /**
     * Codes 1 to 8 name the button actions; each shown button gets a new
     * OrderDetailButtonClickListener holding one of them.
     */
    private final int actionPay = 1;//去支付
    private final int actionRemindShip = 2;//提醒发货
    private final int actionConfirmReceipt = 3;//确认收货
    private final int actionEvaluate = 4;//去评价
    private final int actionRefund = 5;//申请退款
    private final int actionComplain = 6;//申请投诉
    private final int actionCouponRefund = 7;//申请退券
    private final int actionAfterSale = 8;//申请售后
    /**
     * Total with the yuan unit appended, e.g. totalmoney 99.00 gives "99.00元"; set in
     * bindOrderDetail and handed to the confirm-receipt dialog.
     */
    private String totalMoneyStr;
    /**
     * One handler serves the detail, deal and return-ticket requests alike.
     */
    LoggedInElsewhereListener requestCallback = new OrderDetailResponseHandler(this);
    AfterSalesGoodsAdapter orderAdapter;
    /**
     * Built on first use in showConfirmReceiptDialog and reused after that.
     */
    private PayDialog confirmReceiptDialog;
    private View ticketLine;
    private NoScrollListView orderListView;
    private TicketAdapter ticketAdapter;
    private NoScrollListView ticketListView;

    /**
     * Creates both adapters; goods rows open through OrderDetailGoodsClickListener and ticket rows
     * get no click handler. It must run before a service order is bound, since bindOrderDetail
     * passes that order's tickets to ticketAdapter.
     */
    final void initListViews() {
        orderListView = (NoScrollListView) findViewById(R.id.order_listview);
        orderAdapter = new AfterSalesGoodsAdapter(this, false);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(new OrderDetailGoodsClickListener(this));
        ticketListView = (NoScrollListView) findViewById(R.id.ticket_listview);
        ticketAdapter = new TicketAdapter(this, false);
        ticketListView.setAdapter(ticketAdapter);
    }

    void bindOrderDetail(final OrderDetail o) {
        totalMoneyStr = o.totalmoney + "元";
        totalMoneyText.setText("￥" + o.totalmoney);
        payText.setText("实付款（含运费￥" + o.fee + "）:");
        addressText.setText(o.address);
        receiverNameText.setText(o.name);
        receiverTelText.setText(o.receivertel);
        shopNameText.setText(o.shopname);
        orderNumText.setText(o.ordersn);
        createTimeText.setText(CommonUtils.formatTimestampStr(o.createtime, "yyyy-MM-dd HH:mm"));
        payTimeText.setText(CommonUtils.formatTimestampStr(o.paytime, "yyyy-MM-dd HH:mm"));
        sendTimeText.setText(CommonUtils.formatTimestampStr(o.delivertime, "yyyy-MM-dd HH:mm"));
        signTimeText.setText(CommonUtils.formatTimestampStr(o.signtime, "yyyy-MM-dd HH:mm"));
        // Hidden first so the status check below starts from the create time only, even when an
        // order is bound again with an earlier status.
        payTimeLayout.setVisibility(View.GONE);
        sendTimeLayout.setVisibility(View.GONE);
        signTimeLayout.setVisibility(View.GONE);
        // Only the first matching case opens a section: a service order shows its tickets,
        // otherwise a pickup order (ziti "1") its pickup code, otherwise an order with both
        // carrier name and waybill number a shipping line, e.g. name X and number 123 give
        // "X(123)". ticketLine is the divider opened with whichever section appears.
        if ("service".equals(o.type)) {
            ticketLayout.setVisibility(View.VISIBLE);
            ticketLine.setVisibility(View.VISIBLE);
            ticketAdapter.setTickets(o.service_list);
        } else if ("1".equals(o.ziti)) {//自提订单
            zitiLayout.setVisibility(View.VISIBLE);
            ticketLine.setVisibility(View.VISIBLE);
            zitiCodeText.setText(o.zitisn);
        } else if (!Utils.isEmpty(o.shipingno) && !Utils.isEmpty(o.shipingname)) {
            ticketLine.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            flowNameText.setText(o.shipingname + "(" + o.shipingno + ")");
        }
        // Each later status adds one row: 20 shows pay time, 30 adds send time, 40 adds sign time;
        // any other status keeps only the create time.
        if ("20".equals(o.status)) {//待发货
            payTimeLayout.setVisibility(View.VISIBLE);
        } else if ("30".equals(o.status)) {//待收货
            payTimeLayout.setVisibility(View.VISIBLE);
            sendTimeLayout.setVisibility(View.VISIBLE);
        } else if ("40".equals(o.status)) {//待评价
            payTimeLayout.setVisibility(View.VISIBLE);
            sendTimeLayout.setVisibility(View.VISIBLE);
            signTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通过订单状态值转换出对应的状态名称和操作按钮
     */
    void showStatusActions(final String status) {
        // Codes 10 and 11 both mean awaiting payment. Buttons are only shown and relabelled here:
        // btnOperation1 carries pay, refund, evaluate or coupon refund, btnOperation2 remind,
        // confirm receipt, after-sale or complaint.
        if ("10".equals(status) || "11".equals(status)) {//待付款
            btnOperation1.setVisibility(View.VISIBLE);
            btnOperation1.setText("付  款");
            btnOperation1.setOnClickListener(new OrderDetailButtonClickListener(this, actionPay));
            statusNameText.setText("等待买家付款");
        } else if ("20".equals(status)) {//待发货
            btnOperation2.setVisibility(View.VISIBLE);
            btnOperation2.setText("提醒发货");
            btnOperation2.setOnClickListener(new OrderDetailButtonClickListener(this, actionRemindShip));
            statusNameText.setText("等待卖家发货");

            btnOperation1.setVisibility(View.VISIBLE);
            btnOperation1.setText("申请退款");
            btnOperation1.setOnClickListener(new OrderDetailButtonClickListener(this, actionRefund));
        } else if ("30".equals(status)) {//待收货
            // Only ziti "0" gets the confirm button; any other value, null included, takes the
            // pickup branch with no button.
            if ("0".equals(orderDetail.ziti)) {//物流订单
                btnOperation2.setVisibility(View.VISIBLE);
                btnOperation2.setText("确认收货");
                btnOperation2.setOnClickListener(new OrderDetailButtonClickListener(this, actionConfirmReceipt));
                statusNameText.setText("等待买家收货");
            } else {//自提订单
                statusNameText.setText("等待买家提货");
            }
        } else if ("40".equals(status)) {//待评价
            showEvaluateAction();
        } else if ("35".equals(status)) {// 待退券
            for (Ticket t : orderDetail.service_list) {
                if (1 == t.status) {
                    btnOperation1.setVisibility(View.VISIBLE);
                    btnOperation1.setText("退  券");
                    btnOperation1.setOnClickListener(new OrderDetailButtonClickListener(this, actionCouponRefund));
                    break;
                }
            }
        } else if ("0".equals(status)) {//订单已经关闭
            statusNameText.setText("已关闭");
        } else {//订单已经完成
            statusNameText.setText("已完成");
        }
    }

    /**
     * Must run before bindOrderDetail or showStatusActions. The phone, chat and shipping rows all
     * route to onClick; flow_layout is looked up twice, once for the listener and once as
     * flowLayout.
     */
    private void bindViews() {
        findViewById(R.id.phone).setOnClickListener(this);
        findViewById(R.id.chat).setOnClickListener(this);
        findViewById(R.id.flow_layout).setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.address_info);
        receiverNameText = (TextView) findViewById(R.id.receiver_name);
        receiverTelText = (TextView) findViewById(R.id.receiver_tel);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        orderNumText = (TextView) findViewById(R.id.order_num);
        createTimeText = (TextView) findViewById(R.id.create_time);
        payTimeText = (TextView) findViewById(R.id.pay_time);
        sendTimeText = (TextView) findViewById(R.id.send_time);
        signTimeText = (TextView) findViewById(R.id.sign_time);
        payTimeLayout = (LinearLayout) findViewById(R.id.pay_time_rl);
        sendTimeLayout = (LinearLayout) findViewById(R.id.send_time_rl);
        signTimeLayout = (LinearLayout) findViewById(R.id.sign_time_rl);
        payText = (TextView) findViewById(R.id.pay_text);
        totalMoneyText = (TextView) findViewById(R.id.total_money);
        ticketLayout = (LinearLayout) findViewById(R.id.ticket_layout);
        ticketLine = findViewById(R.id.ticket_line);
        zitiLayout = (LinearLayout) findViewById(R.id.ziti_layout);
        zitiCodeText = (TextView) findViewById(R.id.ziti_code);
        flowLayout = (LinearLayout) findViewById(R.id.flow_layout);
        flowNameText = (TextView) findViewById(R.id.flow_name);
        btnOperation1 = (TextView) findViewById(R.id.tv_operation1);
        btnOperation2 = (TextView) findViewById(R.id.tv_operation2);
        statusNameText = (TextView) findViewById(R.id.order_status_name);
    }

    /**
     * Asks for one ticket to be returned by its id with a returnticket GET, parsing the reply as
     * SimpleModel; UserSession.currentUser must be non-null since no login check is made.
     */
    final void requestReturnTicket(final String ticketId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "returnticket");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("id", ticketId);
        returnRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, SimpleModel.class, requestCallback, false);
    }

    /**
     * Status 40: the evaluate button appears only when eval is not "1". A non-empty aftersale text
     * replaces the status name, and the complaint button takes the after-sales button's place.
     */
    private void showEvaluateAction() {
        // Only eval "1" counts as evaluated; any other value, null included, shows the evaluate
        // button.
        boolean evaluated = "1".equals(orderDetail.eval);
        if (!evaluated) {
            btnOperation1.setVisibility(View.VISIBLE);
            btnOperation1.setText("评  价");
            btnOperation1.setOnClickListener(new OrderDetailButtonClickListener(this, actionEvaluate));
        }
        if (Utils.isEmpty(orderDetail.aftersale)) {
            // After-sales is offered only for non-service orders whose isfinance is not "1"; the
            // title below is set either way.
            if (!"service".equals(orderDetail.type) && !"1".equals(orderDetail.isfinance)) {
                btnOperation2.setVisibility(View.VISIBLE);
                btnOperation2.setText("申请售后");
                btnOperation2.setOnClickListener(new OrderDetailButtonClickListener(this, actionAfterSale));
            }
            statusNameText.setText(evaluated ? "订单已完成" : "等待买家评价");
        } else {
            statusNameText.setText(orderDetail.aftersale);
            btnOperation2.setVisibility(View.VISIBLE);
            btnOperation2.setText("申请投诉");
            btnOperation2.setOnClickListener(new OrderDetailButtonClickListener(this, actionComplain));
        }
    }

    /**
     * Uses totalMoneyStr from the last bindOrderDetail, so it is null until a detail has been
     * bound; OrderDetailRefreshListener receives the dialog's callback.
     */
    final void showConfirmReceiptDialog() {
        if (null == confirmReceiptDialog) {
            confirmReceiptDialog = new PayDialog(this);
        }
        confirmReceiptDialog.showWithCallback(totalMoneyStr, orderId, new OrderDetailRefreshListener(this));
    }

    /**
     * Keys the request by the order_id extra and has no login check, so UserSession.currentUser
     * must be non-null; the reply is parsed as OrderDetail.
     */
    final void loadOrderDetail() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "orderdetail");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("orderid", orderId);
        detailRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, OrderDetail.class, requestCallback, false);
    }

    /**
     * Type 1 dealorder request. The order id comes from the first goods entry in orderDetail.list
     * rather than the orderId extra, so the list must hold at least one item.
     */
    final void dealOrder() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "dealorder");
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("account", UserSession.currentUser.username);
        params.put("type", "1");
        params.put("orderid", orderDetail.list.get(0).orderid);
        dealRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, SimpleModel.class, requestCallback, false);
    }

    /**
     * Cancel has no listener; only confirm reaches OrderRefundClickListener.
     */
    final void showRefundConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("您确定要退款吗？").setNegativeButton("取    消", null).setPositiveButton("确    定", new OrderRefundClickListener(this)).show();
    }

    @Override
    public void onClick(final View v) {
        // Phone, chat and the shipping line need the loaded order, so clicks are ignored until the
        // detail has loaded.
        if (null == orderDetail) {
            return;
        }
        switch (v.getId()) {
        case R.id.phone:
            CommonUtils.dialPhone(this, orderDetail.shoptel);
            break;
        case R.id.chat:
            CommonUtils.startChatWithLogin(this, orderDetail.hxid);
            break;
        case R.id.flow_layout:
            // Opens the logistics screen with the same order_id extra key this activity reads.
            startActivity(new Intent(this, OrderLookLogisticsActivity.class).putExtra("order_id", orderId));
            break;
        default:
            break;
        }
    }

    /**
     * Layout first so bindViews can find views, and views bound before the request is sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        orderId = getIntent().getStringExtra("order_id");
        bindViews();
        loadOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after the reload is sent, so one change causes one reload.
        if (UserSession.orderDetailChanged) {
            loadOrderDetail();
            UserSession.orderDetailChanged = false;
        }
    }
}
