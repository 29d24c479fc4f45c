/*
 * LRU bitmap cache that weighs each entry in kilobytes, so its capacity is a KB budget.
 */
package newx.component.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(ImageCache cache, int capacity) {
        super(capacity);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        // 以KB计，最小为1
        int size = ImageManager.getBitmapSize(value) / 1024;
        // Bitmaps under 1 KB would weigh 0, so they count as 1 and still use up budget.
        return size == 0 ? 1 : size;
    }
}
