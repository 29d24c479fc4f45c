/*
 * Passes the list's load-more offset to loadPage, with the loading indicator shown.
 */
package com.taldavan.user.fragment;

import newx.widget.XListView;

class LoadMoreListener implements XListView.OnLoadListener {
    final CollectionFragment f;

    LoadMoreListener(CollectionFragment collectionFragment) {
        f = collectionFragment;
    }
    
    @Override
    public void load(int offset) {
        f.loadPage(offset, true);
    }
}
