/*
 * Handles a tap on a second-spec value: it records the value, then resolves the full spec pair and
 * shows its stock and price.
 */
package com.taldavan.user.dialog;

import android.view.View;
import android.widget.AdapterView;

class SpecTwoItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsSpecDialog dialog;

	SpecTwoItemClickListener(GoodsSpecDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String spec2 = (String) dialog.spec2Adapter.getItem(position);
		if (spec2.equals(dialog.selectedSpec2)) return;
		
		dialog.selectedSpec2 = spec2;
		dialog.spec2Adapter.setSelectedPosition(position);
		dialog.selectedSpecInfo = dialog.matchSpec();
		// A null match leaves the stock and price labels unchanged; matchSpec has already shown
		// any prompt.
		if(dialog.selectedSpecInfo!=null){
			dialog.selectedStock = dialog.selectedSpecInfo.count;
			dialog.storeView.setText("库存："+dialog.selectedStock);
			dialog.priceView.setText("￥"+dialog.selectedSpecInfo.price);
		}
	}
}
