/*
 * Bottom sheet offering to take a photo or pick an existing image. Either choice starts an
 * activity for result on the context, which is cast to Activity. Request code 1 is the camera and
 * 2 the picker, so the host's onActivityResult can tell them apart. Any tap on the three
 * registered views, cancel included, dismisses the dialog.
 */
package com.taldavan.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.util.PhotoPaths;

import java.io.File;

public class ImagePickDialog extends Dialog implements View.OnClickListener {
	private Context context;
	
	private ImagePickListener listener;

	public ImagePickDialog(Context context) {
		super(context, R.style.DialogTheme);	
		
		this.context = context;
	}
	
	/**
	 * Setting the listener also shows the dialog, so this is the call that opens it.
	 */
	public void setPickListener(ImagePickListener listener) {
		this.listener = listener;
		this.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo:
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Creates the photo folder on first use so the camera has somewhere to write.
			File photoDir = new File(PhotoPaths.photoDir);
        	if (!photoDir.exists())
        	    photoDir.mkdirs();
        	// The file name carries the current time in milliseconds, so a time of 1000 gives
        	// IMG_1000.jpg and repeated captures get distinct names.
        	String imagePath = PhotoPaths.photoDir + "/IMG_" + System.currentTimeMillis() + ".jpg";
        	File tempFile = new File(imagePath);
			// The listener gets the path before the camera runs. The image exists there only once
			// capture succeeds.
			if (listener != null) {
				listener.onImagePicked(imagePath);
			}
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			((Activity)context).startActivityForResult(captureIntent, 1);
			break;
				
		case R.id.select:
			Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            ((Activity)context).startActivityForResult(pickIntent, 2);
			break;
		default:
			break;
		}
		
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_add_picture);
		
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);		
		this.getWindow().setGravity(Gravity.BOTTOM);
		
		((TextView)this.findViewById(R.id.take_photo)).setOnClickListener(this);
		((TextView)this.findViewById(R.id.select)).setOnClickListener(this);
		((TextView)this.findViewById(R.id.cancel)).setOnClickListener(this);
	}
}
