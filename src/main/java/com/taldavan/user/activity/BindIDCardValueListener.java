/*
 * Records the path picked for one photo slot into activity.photoPaths at this listener's index;
 * each slot gets its own listener.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.ImagePickListener;

class BindIDCardValueListener implements ImagePickListener
{
	final BindIDCardActivity activity;
	final int index;
	
	BindIDCardValueListener(BindIDCardActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public void onImagePicked(String imagePath)
	{
		activity.photoPaths[index] = imagePath;
	}
}
