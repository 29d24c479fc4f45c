/*
 * Placeholder drawable that shows the loading bitmap and keeps a weak reference to the task
 * loading the real image, so a later request on the same view can find that task and either reuse
 * or cancel it.
 */
package newx.component.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * 异步图像展示的占位图
 *
 * @see {@link AsyncImageLoader}
 */
final class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask> taskReference;

	public AsyncDrawable(AsyncImageLoader loader, Resources res, Bitmap bitmap,
                         BitmapWorkerTask bitmapWorkerTask) {
		super(res, bitmap);
		taskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
	}

	public final BitmapWorkerTask getBitmapWorkerTask() {
		return taskReference.get();
	}
}
