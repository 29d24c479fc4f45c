/*
 * Receives the file path that a camera capture is asked to write to.
 */
package com.taldavan.user.dialog;

public interface ImagePickListener {
	void onImagePicked(String path);
}
