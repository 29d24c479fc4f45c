/*
 * Click listener bound to one collection row's action button; a click asks the adapter to toggle
 * that item's collected state.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.model.Collection;

class CollectClickListener implements View.OnClickListener{
	final CollectionAdapter adapter;
	final Collection collection;
	
	CollectClickListener(CollectionAdapter adapter,Collection collection){
		this.adapter = adapter;
		this.collection = collection;
	}
	
	@Override
	public void onClick(View view) {
		adapter.toggleCollect(collection);
	}
	
}
