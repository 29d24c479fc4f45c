/*
 * Stores a picked image path in the after-sales activity's path array, at the slot fixed when this
 * callback was created.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.ImagePickListener;

class OrderApplyImageCallback implements ImagePickListener {
	final OrderApplyAfterSalesActivity activity;
	final int index;
	
	OrderApplyImageCallback(OrderApplyAfterSalesActivity activity, int index){
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onImagePicked(String picPath) {
		// index must lie within picPaths; a later pick for the same slot overwrites the earlier
		// path.
		activity.picPaths[index] = picPath;
	}
}
