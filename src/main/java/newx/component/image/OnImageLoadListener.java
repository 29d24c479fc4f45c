/*
 * Callback that receives the loaded bitmap, which may be null, in place of setting it on the view.
 */
package newx.component.image;

import android.graphics.Bitmap;

public interface OnImageLoadListener {

	public void onLoadSuccess(Bitmap bitmap);

}
