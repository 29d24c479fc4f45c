/*
 * Stores a picked image path in the complaint activity's path array, at the slot fixed when this
 * callback was created.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.ImagePickListener;

class ComplainImageCallback implements ImagePickListener {
	final OrderApplyComplainActivity activity;
	final int index;
	
	ComplainImageCallback(OrderApplyComplainActivity activity, int index){
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onImagePicked(String picPath) {
		// index must lie within picPaths; picking again for the same slot overwrites the earlier
		// path.
		activity.picPaths[index] = picPath;
	}
}
