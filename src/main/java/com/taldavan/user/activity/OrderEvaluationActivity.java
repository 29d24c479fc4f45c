/*
 * Collects a rating for each goods row of an order and posts them: onCreate reads the order_id and
 * section extras, builds the list on an EvaluationAdapter and requests the order detail, and
 * submitEvaluation validates the rows and sends them as one JSON string in a comment POST. Both
 * requests reply to one handler and keep their ids in fields. With no logged-in user, either path
 * opens LoginActivity instead of sending.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldavan.user.R;
import com.taldavan.user.adapter.EvaluationAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PromptDialog;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.OrderEvaluation;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.BaseActivity;
import newx.app.Config;
import newx.component.net.HttpRequest;
import newx.util.Utils;

/**
 * 订单评价页：加载订单信息，并提供填写评价内容
 */
public class OrderEvaluationActivity extends BaseActivity implements View.OnClickListener {

    private ListView evaluateListView;
    EvaluationAdapter evaluationAdapter;
    private TextView evaluateButton;
    private String orderId;
    /**
     * From the section extra, 4 when the extra is absent.
     */
    int section;
    /**
     * Number of adapter rows submitEvaluation checks and sends; with 0 the loop is skipped and an
     * empty JSON list [] is posted.
     */
    int itemCount;
    String orderDetailRequest;
    String submitRequest;

    private LoggedInElsewhereListener requestCallback = new OrderEvaluationResponseHandler(this);

    /**
     * Logged out, this opens the login screen and sends nothing; otherwise an orderdetail GET is
     * sent and parsed as OrderDetail.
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
     * The submit button is handled by OrderEvaluationClickListener, not by this activity's
     * onClick.
     */
    public void initViews() {
        evaluateListView = (ListView) this.findViewById(R.id.listview);
        evaluationAdapter = new EvaluationAdapter(this);
        evaluateListView.setAdapter(evaluationAdapter);
        evaluateButton = (TextView) this.findViewById(R.id.evaluate);
        evaluateButton.setOnClickListener(new OrderEvaluationClickListener(this));
    }

    /**
     * Each row needs all three scores and non-empty text. The first row that fails shows one
     * prompt and stops the submit. Checked rows are copied and the copy's content is URL-encoded,
     * so the adapter rows keep their original text.
     */
    public void submitEvaluation() {
        if (null == UserSession.currentUser) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            List<OrderEvaluation> evaluationList = new ArrayList<OrderEvaluation>();
            // Scores are checked in the order goods quality, service, shipping, then content, so a
            // row missing two of them names only the first; rows past itemCount are never looked
            // at.
            for (int i = 0; i < itemCount; i++) {
                OrderEvaluation evaluation = (OrderEvaluation) this.evaluationAdapter.getItem(i);
                if (null == evaluation.goodseval) {
                    new PromptDialog(this).showPrompt(0, "亲，请为商品质量评分吧！");
                    return;
                } else if (null == evaluation.sereval) {
                    new PromptDialog(this).showPrompt(0, "亲，请为服务态度评分吧！");
                    return;
                } else if (null == evaluation.shipeval) {
                    new PromptDialog(this).showPrompt(0, "亲，请为物流速度评分吧！");
                    return;
                } else if (Utils.isEmpty(evaluation.content)) {
                    new PromptDialog(this).showPrompt(0, "亲，评价内容不能为空哦！");
                    return;
                } else {
                    OrderEvaluation sent = new Gson().fromJson(new Gson().toJson(evaluation), OrderEvaluation.class);
                    try {
                        // Form encoding with Config.charset, e.g. "good item" becomes "good+item"
                        // and non-ASCII text becomes %XX bytes.
                        sent.content = URLEncoder.encode(evaluation.content, Config.charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // An unsupported charset drops the whole submit with only a stack trace
                        // and no prompt.
                        return;
                    }
                    evaluationList.add(sent);
                }
            }
            // The encoded copies go as one JSON array in param, with the order id as id.
            String evaluationStr = new Gson().toJson(evaluationList);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "api_user");
            params.put("vs_act", "comment");
            params.put("account", UserSession.currentUser.username);
            params.put("uuid", UserSession.currentUser.uuid);
            params.put("param", evaluationStr);
            params.put("id", orderId);
            submitRequest = HttpRequest.getInstance().post(this, ApiUrls.getIndexUrl(), params, SimpleModel.class, requestCallback, false);
        }
    }

    @Override
    public void onClick(final android.view.View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // initViews runs before loadOrderDetail so the adapter exists before the request is sent.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_evaluation);
        Intent intent = super.getIntent();
        orderId = intent.getStringExtra("order_id");
        section = intent.getIntExtra("section", 4);
        initViews();
        loadOrderDetail();
    }

}
