package newx.component.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图像缓存
 *
 */
public class ImageCache {

	private static ImageCache instance;

	private LruCache<String, Bitmap> memCache;
	private ImageCacheParams params;

	private ImageCache() {
	}

	/**
	 * Lazy and unsynchronised; AsyncImageLoader is its only creator shown here.
	 */
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Adds a bitmap to the memory cache.
	 *
	 * @param data
	 *            Unique identifier for the bitmap to store
	 * @param value
	 *            The bitmap to store
	 */
	public void addToCache(String data, Bitmap value) {
		if (data != null && value != null) {
			// Add to memory cache
			if (memCache != null) {
				memCache.put(data, value);
			}
		}
	}

	/**
	 * Clears the memory cache associated with this ImageCache object.
	 */
	public void clearCache() {
		if (memCache != null) {
			memCache.evictAll();
		}
	}

	/**
	 * Get from memory cache.
	 *
	 * @param data
	 *            Unique identifier for which item to get
	 * @return The bitmap if found in cache, null otherwise
	 */
	public Bitmap getFromMemCache(String data) {
		// Returns null until setImageCacheParams has built the cache.
		return memCache != null ? memCache.get(data) : null;
	}

	/**
	 * Sets the cache parameters and creates the memory cache if enabled.
	 */
	public void setImageCacheParams(ImageCacheParams params) {
		this.params = params;

		// If a memory cache should be initialized, then perform the
		// initialization
		if (this.params.memoryCacheEnabled) {
			// Set up the memory cache
			memCache = new BitmapLruCache(this, this.params.memCacheSize);
		}
	}

	/**
	 * A holder class that contains cache parameters.
	 */
	public static class ImageCacheParams {
        /**
         * Replaced by the constructor; units are KB.
         */
        public int memCacheSize = 1024 * 5; // default mem cache size
        public boolean memoryCacheEnabled = true; // default memory cache enabled

        /**
         * The fraction is clamped to 0.05 to 0.8. With a 64 MB heap and 0.125 this gives 8192 KB.
         */
        public ImageCacheParams(float percentOfTotalMemoryForCache) {
            if (percentOfTotalMemoryForCache < 0.05f) {
                percentOfTotalMemoryForCache = 0.05f;
            }
            else if (percentOfTotalMemoryForCache > 0.8f) {
                percentOfTotalMemoryForCache = 0.8f;
            }
            memCacheSize = Math.round(percentOfTotalMemoryForCache
                    * Runtime.getRuntime().maxMemory() / 1024);
        }

	}

}
