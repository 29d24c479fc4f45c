/*
 * Forwards each load request for a page to GoodsDetailFragment.loadEvaluations with the loading
 * indicator shown.
 */
package com.taldavan.user.fragment;

import newx.widget.XListView.OnLoadListener;

class EvaluationLoadListener implements OnLoadListener{
	final GoodsDetailFragment fragment;
	
	EvaluationLoadListener(GoodsDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void load(int page) {
		fragment.loadEvaluations(page, true);
	}
	
}
