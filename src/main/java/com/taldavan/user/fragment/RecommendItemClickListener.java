/*
 * Opens GoodsActivity for a tapped recommended item, reaching the fragment through the
 * GoodsRequestCallback that installed this listener.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.model.Goods;

class RecommendItemClickListener implements AdapterView.OnItemClickListener{
	final GoodsRequestCallback callback;
	
	RecommendItemClickListener(GoodsRequestCallback callback){
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is read at click time, so position maps into the latest adapter; the item id
		// travels as the goods_id extra.
		Goods item = (Goods)callback.fragment.recommendAdapter.getItem(position);
		Intent intent = new Intent(callback.fragment.getActivity(), GoodsActivity.class);
		intent.putExtra("goods_id", item.id);
		callback.fragment.startActivity(intent);
	}
	
}
