/*
 * Handles a tap on a first-spec value in GoodsSpecDialog. It writes the new selection into the
 * dialog's shared fields, then refreshes either the second-spec grid or the stock and price.
 */
package com.taldavan.user.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

import newx.util.Utils;

class SpecOneItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsSpecDialog dialog;

	SpecOneItemClickListener(GoodsSpecDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String spec1 = (String) dialog.spec1Adapter.getItem(position);
		// Re-tapping the current value is ignored, which keeps the existing second-spec choice.
		if (spec1.equals(dialog.selectedSpec1)) return;
		
		dialog.storeView.setText("");
		dialog.selectedSpec1 = spec1;
		// A new first value makes the second choice and the matched spec stale, so both are
		// cleared before the grid is refilled.
		dialog.selectedSpec2 = "";
		dialog.selectedSpecInfo = null;
		dialog.spec1Adapter.setSelectedPosition(position);

		String spec2List = dialog.specMap.get(dialog.selectedSpec1);
		if (!Utils.isEmpty(spec2List)) {
			String[] spec2 = spec2List.split(",");
			dialog.spec2Adapter.setItems(Arrays.asList(spec2));
		} else {
			dialog.selectedSpecInfo = dialog.matchSpec();
			if (dialog.selectedSpecInfo != null) {
				dialog.selectedStock = dialog.selectedSpecInfo.count;
				dialog.storeView.setText("库存："+ dialog.selectedStock);
				dialog.priceView.setText("￥"+dialog.selectedSpecInfo.price);
			}
		}
	}
}
