/*
 * Shows the log timeline of one refund or after-sales case, chosen by the refund_id intent extra.
 * prepareReq fetches the case as an AfterSales object. requestFinish passes it to insertApplyLog,
 * which puts a made-up apply entry ahead of the server's logs. LogisticsAdapter then renders the
 * result.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taldavan.user.R;
import com.taldavan.user.adapter.LogisticsAdapter;
import com.taldavan.user.model.AfterSales;
import com.taldavan.user.model.AfterSalesDetail;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.HeaderWidget;
import com.taldavan.user.widget.WjListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.ListActivity;

public class AfterSalesDetailActivity extends ListActivity {

    private LogisticsAdapter adapter;
    /**
     * Refund ID.
     */
    private String refundId;

    /**
     * 插入一条申请记录。
     *
     * @param refund 退款/售后详情。
     * @return 退款/售后日志列表。
     */
    private List<AfterSalesDetail> insertApplyLog(AfterSales refund) {
        // When the server sent logs, the entry is added to refund.logs itself, so the model's own
        // list changes too; a new list is made only when logs is null.
        List<AfterSalesDetail> logList = refund.logs;
        if (logList == null) {
            logList = new ArrayList<AfterSalesDetail>();
        }
        AfterSalesDetail applyLog = new AfterSalesDetail();
        applyLog.log_time = refund.applytime;
        // Type "1" labels the entry as a return of goods; any other value, null included, labels
        // it as a refund.
        String operation = "1".equals(refund.type) ? "退货" : "退款";
        applyLog.remark = "买家申请" + operation;
        // Index 0 puts the apply entry, stamped with applytime, before every server log.
        logList.add(0, applyLog);
        return logList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.list_only);

        Intent intent = getIntent();
        // Null if the extra is absent; the value is sent unchanged as the id parameter.
        refundId = intent.getStringExtra("refund_id");

        HeaderWidget header = (HeaderWidget) findViewById(R.id.header);
        header.setTitle("售后详情");
        WjListView listView = (WjListView) findViewById(R.id.listView);
        listView.setDivider(null);
        adapter = new LogisticsAdapter(this);
        initListView(listView, adapter, true);
    }

    @Override
    protected ReqObj prepareReq(int requestAction) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "serviceinfo");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("id", refundId);
        return new ReqObj(ApiUrls.getIndexUrl(), "get", map,
                AfterSales.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<AfterSalesDetail> requestFinish(Object result) {
        AfterSales refund = (AfterSales) result;
        return insertApplyLog(refund);
    }
}
