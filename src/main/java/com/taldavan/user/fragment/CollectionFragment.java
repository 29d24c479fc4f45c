/*
 * Shows one paged list of the user's saved items. The section_number argument becomes type; type 1
 * means goods, and any other value is treated as shops when a row is tapped. loadPage records the
 * offset and requests ten items from it. CollectionResponseHandler matches the reply by requestTag
 * and reads pageOffset to tell the first page from later ones. Later pages come through
 * LoadMoreListener with a loading indicator, while the first page loads without one from
 * onCreateView.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.adapter.CollectionAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.CollectionList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

public class CollectionFragment extends Fragment {

    WjListView listView;
    LinearLayout emptyView;
    CollectionAdapter adapter;
    TextView promptView;
    /**
     * type comes from the section_number argument; pageOffset is the start of the most recently
     * requested page.
     */
    int type, pageOffset;
    String requestTag;

    private LoggedInElsewhereListener responseHandler = new CollectionResponseHandler(this);

    final void loadPage(int offset, boolean showLoading) {
        // With no logged-in user the login screen opens and no request is sent.
        if (UserSession.currentUser == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        // Recorded before sending so the reply handler knows which page came back.
        pageOffset = offset;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "getstore");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("type", String.valueOf(type));
        map.put("start", String.valueOf(offset));
        // Page size of ten; the handler takes a full page of ten as the sign that more may follow.
        map.put("count", "10");
        requestTag = HttpRequest.getInstance().get(getActivity(),
                ApiUrls.getIndexUrl(), map, CollectionList.class, responseHandler, showLoading);
    }

    private void initViews(View parent) {
        listView = (WjListView) parent.findViewById(R.id.listView);
        // The adapter gets only a flag saying whether this list shows goods.
        adapter = new CollectionAdapter(getActivity(), type == 1);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new LoadMoreListener(this));
        listView.setOnItemClickListener(new CollectionItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container,
                false);
        promptView = (TextView) view.findViewById(R.id.prompt_info);
        // Must be read before initViews and loadPage, which both depend on type.
        type = getArguments().getInt("section_number");
        emptyView = (LinearLayout) view.findViewById(R.id.empty);
        initViews(view);
        loadPage(0, false);
        return view;
    }
}
