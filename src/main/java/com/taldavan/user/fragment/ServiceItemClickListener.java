/*
 * Opens the tapped local service in GoodsDetailActivity, passing the link at the same index in
 * serviceUrls and a false "flag" extra. The index matches because the grid lists serviceNames in
 * the same order.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.taldavan.user.activity.GoodsDetailActivity;

class ServiceItemClickListener implements OnItemClickListener {

	final RecommendAdapter adapter;

	ServiceItemClickListener(RecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
		intent.putExtra("url", adapter.fragment.serviceUrls[position]);
		intent.putExtra("flag", false);
		adapter.fragment.startActivity(intent);
	}

}
