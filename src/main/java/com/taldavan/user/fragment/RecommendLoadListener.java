/*
 * Passes each load-more callback to loadRecommend with next set to true, ignoring the page number.
 */
package com.taldavan.user.fragment;

import newx.widget.XListView.OnLoadListener;

class RecommendLoadListener implements OnLoadListener {

	final RecommendFragment fragment;

	RecommendLoadListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void load(int page) {
		fragment.loadRecommend(true);
	}

}
