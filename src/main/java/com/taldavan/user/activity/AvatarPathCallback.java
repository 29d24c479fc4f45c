/*
 * Stores the image path chosen in the picker on the personal info activity, where the later avatar
 * upload reply reads it back.
 */
package com.taldavan.user.activity;

import com.taldavan.user.dialog.ImagePickListener;

class AvatarPathCallback implements ImagePickListener {

	final PersonalInfoActivity activity;
	AvatarPathCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImagePicked(String path) {
		activity.photoPath = path;
	}
}
