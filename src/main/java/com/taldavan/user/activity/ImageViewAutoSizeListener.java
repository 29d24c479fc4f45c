/*
 * Resizes an image view once its bitmap loads, keeping the view's current width and setting a
 * height that matches the bitmap's aspect ratio.
 */
package com.taldavan.user.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import newx.component.image.OnImageLoadListener;

//自动调整图片显示控件的大小
class ImageViewAutoSizeListener implements OnImageLoadListener {
	final GoodsActivity activity;
	final ImageView imageView;
	
	ImageViewAutoSizeListener(GoodsActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadSuccess(Bitmap bitmap) {
		// A null bitmap leaves the view unchanged.
		if (bitmap != null) {
			// Height is bitmap height divided by bitmap width, times view width. For example, a
			// 400×300 bitmap in a 200 px wide view gives 150. The float cast stops integer
			// division from truncating the ratio.
			int height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * imageView.getWidth());
			LayoutParams lp = new LayoutParams(imageView.getWidth(),height);
			imageView.setLayoutParams(lp);
			imageView.setImageBitmap(bitmap);
	    }
	}
}
