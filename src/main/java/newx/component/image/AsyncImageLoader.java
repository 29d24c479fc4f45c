package newx.component.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import newx.app.Config;

/**
 * 异步加载图片{@link ImageView}控件<br>
 * <h4>使用方法：</h4>
 * <p>
 * 在{@link Application}子类中执行{@link AsyncImageLoader#setLoadingImage(int)}以设置默认加载中图片。
 * </p>
 *
 *
 */
@SuppressWarnings("deprecation")
public class AsyncImageLoader {
	static String TAG = "AsyncImageLoader";
	private Bitmap loadingImage;
	/**
	 * Shared process-wide ImageCache singleton; this constructor resets its parameters.
	 */
	ImageCache cache;
	Resources resources;

	AsyncImageLoader() {
		resources = Config.getAppContext().getResources();

		// 0.125 is one eighth of the maximum heap, within the 0.05 to 0.8 clamp.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(0.125f);
		cache = ImageCache.getInstance();
		cache.setImageCacheParams(cacheParams);
	}

	/**
	 * Returns null when Config.suit() is false, so getInstance() can return null too.
	 */
	static AsyncImageLoader createInstance() {
		return Config.suit() ? new AsyncImageLoader() : null;
	}

	/**
	 * Reuses or cancels the task already bound to the view, decided by comparing MD5 cache keys.
	 */
	private void executeLoad(LoadParams params) {
		/**
		 * 取消原任务
		 */
		String oldKey = null;
		boolean load = true;
		BitmapWorkerTask oldTask = null;
		String cacheKey = params.cacheKey;
		ImageView imageView = params.imageView;
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				oldTask = asyncDrawable.getBitmapWorkerTask();
			}
		}

		if (oldTask != null) {
			oldKey = oldTask.getCacheKey();
			// Same key: the pending task will deliver this image, so starting a second one is
			// skipped.
			if (oldKey != null && oldKey.equals(cacheKey)) {
				// 此设备正在加载该请求url,不需要重新请求
				load = false;
			}
			else {
				// 取消原加载任务，重新加载新图片
				oldTask.cancel(true);
				Log.d(TAG, "cancelPotentialWork - cancelled work for " + cacheKey);
			}
		}

		// Dereferences params.imageView directly, so a null view fails here.
		if (load) {
			// 执行加载任务
			final BitmapWorkerTask task = new BitmapWorkerTask(this, params);
 			// loadingImage may be null if setLoadingImage was never called; the placeholder is
 			// then empty.
 			final AsyncDrawable asyncDrawable = new AsyncDrawable(this, resources, loadingImage, task);
			params.imageView.setImageDrawable(asyncDrawable);
			task.execute();
		}
	}

	/**
	 * 获取实例
	 */
	public static AsyncImageLoader getInstance() {
		// Built on first access through the holder class.
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 加载图片为背景图
	 *
	 * @param resid
	 *            要加载的资源ID
	 * @param imageView
	 *            设置该imageView的背景
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadAsBackground(int resid, ImageView imageView, boolean resize) {
		// 类型2：资源图片
		executeLoad(new LoadParams(this, resid + "", imageView, 2, resize, true));
	}

	/**
	 * 加载图片为背景图
	 *
	 * @param path
	 *            要加载的图片路径
	 * @param imageView
	 *            设置该imageView的背景
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadAsBackground(String path, ImageView imageView, boolean resize) {
		// 类型1：本地文件
		executeLoad(new LoadParams(this, path, imageView, 1, resize, true));
	}

	/**
	 * 从Assets目录中加载图片为背景图
	 *
	 * @param filename
	 *            要加载的Assets目录中的文件路径
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadAssetsAsBackground(String filename, ImageView imageView, boolean resize) {
		// 类型5：Assets文件
		executeLoad(new LoadParams(this, filename, imageView, 5, resize, true));
	}

	/**
	 * 从Assets目录中加载图片
	 *
	 * @param filename
	 *            要加载的Assets目录中的文件路径
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadAssetsImage(String filename, ImageView imageView, boolean resize) {
		// Type codes used by BitmapWorkerTask: 1 file, 2 resource, 3 URL with file cache, 4 URL
		// uncached, 5 asset.
		executeLoad(new LoadParams(this, filename, imageView, 5, resize, false));
	}

	/**
	 * 加载资源图片
	 *
	 * @param resid
	 *            资源id
	 * @param imageView
	 *            要显示的ImageView控件
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadImage(int resid, ImageView imageView, boolean resize) {
		// The resource id is turned into a string here so it can be hashed; the task parses it
		// back.
		executeLoad(new LoadParams(this, resid + "", imageView, 2, resize, false));
	}

	/**
	 * 加载本地文件图片
	 *
	 * @param path
	 *            文件路径
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadImage(String path, ImageView imageView, boolean resize) {
		executeLoad(new LoadParams(this, path, imageView, 1, resize, false));
	}

	/**
	 * 加载网络图片
	 *
	 * @param path
	 *            网络图片的URL
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadImageURL(String path, ImageView imageView, boolean resize) {
		// 类型3：网络图片，缓存到文件
		executeLoad(new LoadParams(this, path, imageView, 3, resize, false));
	}

	/**
	 * 加载网络图片<br>
	 * 加载完成后的处理由定制代码完成
	 *
	 * @param path
	 *            网络图片的URL
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 * @param listener
	 *            图片加载完成后的监听器
	 */
	public void loadImageURL(String path, ImageView imageView, boolean resize, OnImageLoadListener listener) {
		executeLoad(new LoadParams(this, path, imageView, 3, resize, false, listener));
	}

	/**
	 * 加载网络图片<br>
	 * 不使用缓存，每次从网络加载
	 *
	 * @param path
	 *            网络图片的URL
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 */
	public void loadImageURLWithoutCache(String path, ImageView imageView) {
		// 类型4：网络图片，不缓存
		executeLoad(new LoadParams(this, path, imageView, 4, false, false));
	}

	/**
	 * 加载网络图片
	 *
	 * @param url
	 *            网络图片的URL
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 * @param resize
	 *            重新设置图片大小以适应view尺寸
	 */
	public void loadURLAsBackground(String url, ImageView imageView, boolean resize) {
		executeLoad(new LoadParams(this, url, imageView, 3, resize, true));
	}

	/**
	 * 加载网络图片<br>
	 * 不使用缓存，每次从网络加载
	 *
	 * @param url
	 *            网络图片的URL
	 * @param imageView
	 *            要在其上显示图片的ImageView控件
	 */
	public void loadURLWithoutCacheAsBackground(String url, ImageView imageView) {
		// Resizing is always off for uncached URL loads.
		executeLoad(new LoadParams(this, url, imageView, 4, false, true));
	}

	/**
	 * 设置加载等待时显示的图片
	 *
	 * @param resid
	 *            资源ID
	 */
	public void setLoadingImage(int resid) {
		// 加载背景图片
		loadingImage = BitmapFactory.decodeResource(resources, resid);
	}

	/**
	 * 设置加载等待时显示的图片
	 *
	 * @param bitmap
	 *            图片对象
	 */
	public void setLoadingImage(Bitmap bitmap) {
		// Used only by tasks created after this call.
		loadingImage = bitmap;
	}

}
