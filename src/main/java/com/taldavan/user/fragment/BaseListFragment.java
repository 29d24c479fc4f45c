/*
 * Base for paged list fragments: initList attaches the adapter and a PagedListLoadListener to the
 * list view, then calls loadData, which requests page 0. Every request goes through callRequest,
 * which takes its parameters and response class from the subclass's buildRequest and sends them
 * with one OrderRequestCallback built for this fragment.
 */
package com.taldavan.user.fragment;

import android.support.v4.app.Fragment;

import com.taldavan.user.adapter.AppListAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.widget.WjListView;

import java.util.List;

import newx.component.net.HttpRequest;

public abstract class BaseListFragment<T> extends Fragment{
	WjListView listView;
	AppListAdapter<T> adapter;
	int page;
	String requestTag;
	boolean autoLoad;
	
	private LoggedInElsewhereListener requestCallback = new OrderRequestCallback<T>(this);
	
	/**
	 * Stores page before sending, so the field always holds the page of the latest request, and
	 * returns the tag HttpRequest gives that request.
	 */
	String callRequest(boolean showLoading, int page) {
		this.page = page;
		RequestParams request = buildRequest(page);
		return HttpRequest.getInstance().get(getActivity(), 
				ApiUrls.getIndexUrl(), request.params, request.responseClass, 
				requestCallback, showLoading);
	}

	protected void onLoadComplete() {};
	protected abstract List<T> parseList(Object response);
	protected abstract RequestParams buildRequest(int page);
	
	protected void loadData() {
		// Always page 0 without the loading indicator; the returned tag is kept in requestTag.
		requestTag = callRequest(false, 0);
	}
	
	protected void bindList(WjListView listView, AppListAdapter<T> adapter) {
		initList(listView, adapter, true);
	}
	
	protected void initList(WjListView listView, AppListAdapter<T> adapter, boolean loadFirst) {
		this.autoLoad = loadFirst;
		this.listView = listView;
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new PagedListLoadListener(this));
		loadData();
	}
}
