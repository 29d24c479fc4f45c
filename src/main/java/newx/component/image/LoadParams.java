/*
 * Value object for one image request; the cache key is derived from source by Utils.getMD5 once,
 * here.
 */
package newx.component.image;

import android.widget.ImageView;

import newx.util.Utils;

/**
 * 加载图像所需参数
 *
 * @see {@link AsyncImageLoader}
 */
final class LoadParams {
	String source;
	ImageView imageView;
	/**
	 * Picks the source kind: 1 file path, 2 resource id as a string, 3 URL cached to a file, 4 URL
	 * with no caching, 5 asset path.
	 */
	int type;
	boolean resize;
	boolean toBackground;
	String cacheKey;
    OnImageLoadListener listener;

	public LoadParams(AsyncImageLoader loader, String source, ImageView imageView, int type, boolean resize, boolean toBackground) {
        this(loader, source, imageView, type, resize, toBackground, null);
    }
	public LoadParams(AsyncImageLoader loader, String source, ImageView imageView, int type, boolean resize, boolean toBackground, OnImageLoadListener listener) {
		this.source = source;
		this.imageView = imageView;
		this.type = type;
		this.resize = resize;
		this.toBackground = toBackground;
		this.cacheKey = Utils.getMD5(source);
        this.listener = listener;
	}

}
