/*
 * Lists the logged-in member's complaints in a WjListView. onCreate sets up the adapter plus the
 * item-click and load listeners, then loads page 0 without a pending dialog. loadPage sends a
 * getcomplain request with the session account and uuid, and the shared callback handles the
 * reply. requestId holds the id of the latest request.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.taldavan.user.R;
import com.taldavan.user.adapter.ComplainAdapter;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.CenterDialog;
import com.taldavan.user.model.ComplainList;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;

public class ComplainCenterActivity extends BaseActivity {

    WjListView listView;
    ComplainAdapter adapter;

    /**
     * Starts at 1, but onCreate's first loadPage call overwrites it with 0.
     */
    int page = 1;

    String requestId;
    CenterDialog itemPopup = null;

    private LoggedInElsewhereListener callback = new ComplainCenterRequestCallback(
            this);

    final void loadPage(int toPage, boolean showPendingDialog) {

        // With no logged-in user it opens the login screen and returns, leaving page and requestId
        // unchanged.
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // Recorded before the request is sent; the request parameters themselves carry only the
        // account and uuid.
        page = toPage;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "getcomplain");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);

        requestId = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                params, ComplainList.class, callback, showPendingDialog);

    }

    public void initList() {
        listView = (WjListView) findViewById(R.id.listview);
        adapter = new ComplainAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ComplainItemClickListener(this));
        // A transparent selector removes the pressed highlight from list rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnLoadListener(new ComplainCenterLoadListener(this));
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        super.setContentView(R.layout.complain_center);
        initList();
        loadPage(0, false);
    }
}
