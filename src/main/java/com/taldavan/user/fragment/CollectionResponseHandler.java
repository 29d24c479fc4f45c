/*
 * Handles the saved-items page replies for one CollectionFragment and ignores any whose tag is not
 * the latest requestTag. On success it either shows the empty prompt or passes the items to the
 * adapter. For every matched reply it tells the list whether another page may follow.
 */
package com.taldavan.user.fragment;

import android.view.View;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Collection;
import com.taldavan.user.model.CollectionList;

import java.util.List;

import newx.component.net.Result;

class CollectionResponseHandler extends LoggedInElsewhereListener {
    final CollectionFragment f;
    
    CollectionResponseHandler(CollectionFragment collectionFragment) {
        super();
        f = collectionFragment; 
    }

    @Override
    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
        // A missing reply ends the loading state and offers no further pages.
        f.listView.loadComplete(false);
    }

    @Override
    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);
        if (result.tag.equals(f.requestTag)) {
            CollectionList data = (CollectionList) result.data;
            List<Collection> collections = data.list;
            
            // Any other retcode leaves the list as it was, but loading is still ended below.
            if ("0".equals(data.retcode)) {
                // Only an empty first page shows the prompt; a later page with no items leaves the
                // items already loaded in view.
                if ((collections == null || collections.size() == 0) && f.pageOffset == 0) {
                    f.listView.setVisibility(View.GONE);
                    f.emptyView.setVisibility(View.VISIBLE);
                    if (f.type == 0) {
                        f.promptView.setText(R.string.shop_prompt);
                    } else if (f.type == 1) {
                        f.promptView.setText(R.string.goods_prompt);
                    }
                } else {
                    f.listView.setVisibility(View.VISIBLE);
                    f.emptyView.setVisibility(View.GONE);
                    // The flag is true only for pages after the first.
                    f.adapter.setItems(collections, f.pageOffset > 0);
                }
            }
            // 是否有更多
            f.listView.loadComplete(collections == null || collections.size() != 10 ? false : true);
        }
    }
}
