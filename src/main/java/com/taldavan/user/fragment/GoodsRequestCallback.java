/*
 * Routes each finished request of GoodsDetailFragment by comparing its tag with the fragment's
 * three stored tags, then fills the matching view; a result matching none of them gets only the
 * superclass handling.
 */
package com.taldavan.user.fragment;

import com.taldavan.user.adapter.GoodsRecommendAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.GoodsEvaluation;
import com.taldavan.user.model.GoodsEvaluationList;
import com.taldavan.user.model.GoodsParams;
import com.taldavan.user.model.GoodsRecommendList;
import com.taldavan.user.util.ApiUrls;

import java.util.List;

import newx.component.net.Result;

class GoodsRequestCallback extends LoggedInElsewhereListener{
	final GoodsDetailFragment fragment;
	
	GoodsRequestCallback(GoodsDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		if(result.tag.equals(fragment.evaluationTag)){
			GoodsEvaluationList data = (GoodsEvaluationList) result.data;
			List<GoodsEvaluation> list = data.list;
			// Appends when the fragment's page is above 0 and replaces at page 0; more pages are
			// reported only when exactly 10 items came back, the count requested.
			fragment.evaluationAdapter.setItems(list, fragment.page > 0);
			fragment.listView.loadComplete(list != null && list.size() == 10);
		
		}else if(result.tag.equals(fragment.paramsTag)){
			
			GoodsParams data = (GoodsParams)result.data;
			// Only retcode "0" loads the page, after the content field is turned into an absolute
			// URL.
			if("0".equals(data.retcode)){
				String url = ApiUrls.toAbsoluteUrl(data.content);
				// WebView load url
				fragment.webView.loadUrl(url);
			}
		}else if(result.tag.equals(fragment.recommendTag)){
			GoodsRecommendList data = (GoodsRecommendList) result.data;
			List<Goods> list = data.list;
			if("0".equals(data.retcode)){
				// fill in gridView
				fragment.recommendAdapter = new GoodsRecommendAdapter(fragment.getActivity(), list);
				fragment.gridView.setAdapter(fragment.recommendAdapter);
				fragment.gridView.setOnItemClickListener(new RecommendItemClickListener(this));
			}
		}
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
		// Only the evaluation request resets the list's loading state when no response arrives.
		if(tag.equals(fragment.evaluationTag)){
			fragment.listView.loadComplete(false);
		}
	}
}
