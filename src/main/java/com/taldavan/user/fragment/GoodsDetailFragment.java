/*
 * Shows one section of a goods detail screen, chosen by the section_number argument: 0 is a paged
 * evaluation list, 1 a web view of the goods parameters, 2 a grid of recommended goods. Each
 * section sends one GET to the index URL and keeps the returned tag in evaluationTag, paramsTag or
 * recommendTag. All three share one GoodsRequestCallback, which tells the responses apart by those
 * tags and fills listView, webView or gridView.
 */
package com.taldavan.user.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.GoodsEvaluationAdapter;
import com.taldavan.user.adapter.GoodsRecommendAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.GoodsEvaluationList;
import com.taldavan.user.model.GoodsParams;
import com.taldavan.user.model.GoodsRecommendList;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

public class GoodsDetailFragment extends Fragment{
	/**
	 * Static, so one value is shared by every instance; each onCreateView overwrites it before its
	 * section's first request.
	 */
	private static String goodsId;
	private int sectionNumber;
	WjListView listView;
	GoodsEvaluationAdapter evaluationAdapter;
	GoodsRecommendAdapter recommendAdapter;
	GridView gridView;
	WebView webView;
	/**
	 * Page of the latest evaluation request; the callback appends results when it is above 0 and
	 * replaces them at 0.
	 */
	int page;
	String evaluationTag, recommendTag, paramsTag;
	private LoggedInElsewhereListener requestCallback = new GoodsRequestCallback(this);
	
	/**
	 * Called with 0 on creation and with later pages by EvaluationLoadListener; the page goes out
	 * as start with a fixed count of 10, which the callback compares against to decide whether
	 * more pages remain.
	 */
	final void loadEvaluations(int page, boolean showLoading) {
		this.page = page;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getgoodscomment");
		params.put("id", goodsId);
		params.put("start", String.valueOf(page));
		params.put("count", "10");
		evaluationTag = HttpRequest.getInstance().get(getActivity(), 
				ApiUrls.getIndexUrl(), params, GoodsEvaluationList.class, 
				requestCallback, showLoading);
	}
	
	private void initEvaluationView(View root) {
		listView = (WjListView) root.findViewById(R.id.listView);
		evaluationAdapter = new GoodsEvaluationAdapter(getActivity());
		listView.setAdapter(evaluationAdapter);
		listView.setOnLoadListener(new EvaluationLoadListener(this));
	}
	
	private void loadRecommend() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getgoodsrecommend");
		params.put("id", goodsId);
		params.put("start", "0");
		params.put("count", "10");
		recommendTag = HttpRequest.getInstance().get(getActivity(), 
				ApiUrls.getIndexUrl(), params, GoodsRecommendList.class, 
				requestCallback, false);
	}
	
	/**
	 * Enables JavaScript for the parameters page and turns zoom off; webView must already be
	 * looked up in the layout.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
	}
	
	public void loadParams(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "getgoodsparams");
		params.put("id", goodsId);
		paramsTag = HttpRequest.getInstance().get(getActivity(), 
				ApiUrls.getIndexUrl(), params, GoodsParams.class, 
				requestCallback, false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both arguments are read without a null check, so the fragment must be created with an
		// arguments Bundle.
		goodsId = getArguments().getString("goodsId");
		sectionNumber = getArguments().getInt("section_number");
		
		View rootView = null;
		// Any section number other than 0, 1 or 2 leaves rootView null, so the fragment shows no
		// view.
		if(sectionNumber == 0){
			rootView = inflater.inflate(R.layout.fragment_goods_detail_evaluation, container, false);
			initEvaluationView(rootView);
			loadEvaluations(0, false);
		}else if(sectionNumber == 1){
			rootView = inflater.inflate(R.layout.fragment_goods_detail_params, container, false);
			webView = (WebView) rootView.findViewById(R.id.webView);
			initWebView();
			loadParams();
			
		}else if(sectionNumber == 2){
			rootView = inflater.inflate(R.layout.fragment_goods_detail_recommend, container, false);
			gridView = (GridView) rootView.findViewById(R.id.gridview);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			loadRecommend();
		}
		return rootView;
	}
}
