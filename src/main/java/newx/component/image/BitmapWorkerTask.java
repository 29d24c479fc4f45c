/*
 * Background task that produces one bitmap for a LoadParams request and shows it on that request's
 * ImageView. doInBackground may first wait for the view's size, then checks the shared memory
 * cache, decodes by source type (file, resource, URL with or without a disk file, asset), and
 * caches the result. onPostExecute then sets the bitmap as the image or the background, or hands
 * it to the listener. Cancellation is checked between steps so a replaced request stops early.
 */
package newx.component.image;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import android.content.res.AssetManager;

import newx.app.Config;
import newx.util.HttpUtils;
import newx.util.Utils;

/**
 * 加载图像的AsyncTask
 *
 * @see {@link AsyncImageLoader}
 */
@SuppressLint("DefaultLocale")
final class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
	private AsyncImageLoader loader;
	private LoadParams params;
	/**
	 * Stays empty unless resize found a size and the key is non-empty; it is appended to the cache
	 * key so scaled variants of one source are stored apart, e.g. key 'abc' at 200x100 becomes
	 * 'abc200:100'.
	 */
	private String sizeKey = "";
	private int width = 0;
	private int height = 0;

	public BitmapWorkerTask(AsyncImageLoader loader, LoadParams params) {
		this.loader = loader;
		this.params = params;
		this.params.imageView.setTag(this);
	}

	/**
	 * 从URL加载Bitmap对象
	 *
	 * @param needCache
	 *            是否需要缓存图片
	 * @return
	 */
	private Bitmap loadBitmap(boolean needCache) {
		Bitmap bitmap = null;
		InputStream is;
		if (!needCache) {
			is = HttpUtils.getInputStream(params.source);
			if (is != null) {
				try {
					// Only waitForSize sets width and height, so nonzero values mean resize was
					// requested and a size was found.
					if (width != 0 && height != 0) {
						bitmap = ImageManager.scaleImage(is, width, height);
					}
					else {
						bitmap = BitmapFactory.decodeStream(is);
					}
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						Log.e(AsyncImageLoader.TAG, "Close input stream error!");
					}
				}
			}
		}
		else {
			String cachePath = Config.cachePath;
			String filePath = cachePath + "/" + params.cacheKey;
			File f = new File(cachePath);
			if (!f.exists()) {
				f.mkdirs();
			}

			f = new File(filePath);
			// An existing file skips the download, so a file already on disk is never refreshed
			// from the network.
			boolean isSuccess = f.exists() || HttpUtils.downloadToFile(params.source, f);
			if (isSuccess) {
				if (width != 0 && height != 0) {
					bitmap = ImageManager.scaleImage(filePath, width, height);
				}
				else {
					bitmap = BitmapFactory.decodeFile(filePath);
				}
			}
		}

		return bitmap;
	}

	/**
	 * Reads the view size, retrying up to ten more times 20 ms apart (about 200 ms in all) before
	 * returning false; the decode is then skipped and a null bitmap is posted.
	 */
	private boolean waitForSize(int n) {
		width = this.params.imageView.getWidth();
		height = this.params.imageView.getHeight();
		if (width == 0 || height == 0) {
			if (n < 10) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return waitForSize(n + 1);
			}
			else {
				return false;
			}
		}
		else {
			if (!Utils.isEmpty(params.cacheKey)) {
				// 尺寸附加到缓存键中
				sizeKey = width + ":" + height;
			}
		}
		return true;
	}

	private Bitmap decodeImage() {
		Bitmap bitmap = null;

		if (isCancelled()) {
			return bitmap;
		}

		// resize时等待ImageView的尺寸
		if (params.resize) {
			if (!waitForSize(0)) {
				return bitmap;
			}
		}

		// Type 4 bypasses the memory cache on both read and write.
		if (!isCancelled() && params.type != 4) {
			// 从缓存中获取
			bitmap = loader.cache.getFromMemCache(params.cacheKey + sizeKey);

			if (bitmap != null) {
				return bitmap;
			}
		}

		if (!isCancelled()) {
			// 不从缓存中获取
			switch (params.type) {
			case 1: // 加载文件图片
				if (params.resize) {
					bitmap = ImageManager.scaleImage(params.source, width, height);
				}
				else {
					bitmap = BitmapFactory.decodeFile(params.source);
				}
				break;
			case 2: // 加载资源图片
				if (params.resize) {
					// Resource ids are carried as decimal strings in source, so they are parsed
					// back here.
					bitmap = ImageManager.scaleImage(loader.resources, Integer.parseInt(params.source), width, height);
				}
				else {
					bitmap = BitmapFactory.decodeResource(loader.resources, Integer.parseInt(params.source));
				}
				break;
			case 3: // 加载URL图片, 文件路径为cacheKey
				bitmap = loadBitmap(true);
				break;
			case 4: // 加载URL图片, 不缓存
				bitmap = loadBitmap(false);
				break;
			case 5: // 加载Assets图片
				AssetManager am = loader.resources.getAssets();
				try {
					InputStream is = am.open(params.source);
					if (params.resize) { // 根据控件大小调整
						bitmap = ImageManager.scaleImage(is, width, height);
					}
					else {
						bitmap = BitmapFactory.decodeStream(is);
					}
				} catch (IOException e) {
					Log.e(AsyncImageLoader.TAG, "Open from assets error!");
				}
				break;
			}
		}
		if (bitmap != null && params.type != 4) {
			loader.cache.addToCache(params.cacheKey + sizeKey, bitmap);
		}
		return bitmap;
	}

	/**
	 * Lets executeLoad compare a running task's request with a new one and skip reloading the same
	 * source.
	 */
	public final String getCacheKey() {
		return params.cacheKey;
	}

	@Override
	protected final Bitmap doInBackground(Object... params) {
		return decodeImage();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	/*
	 * bitmap may be null
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// A cancelled task leaves the view alone, leaving it to the task that replaced it.
		if (!isCancelled()) {
			if (params.toBackground) { // 背景图片
				// The loading placeholder stood in the image, which would cover the background.
				params.imageView.setImageDrawable(null);
                // setBackground exists only from Jelly Bean, so older versions use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    params.imageView.setBackgroundDrawable(new BitmapDrawable(Config.getAppContext().getResources(), bitmap));
                }
                else {
                    params.imageView.setBackground(new BitmapDrawable(Config.getAppContext().getResources(), bitmap));
                }
			}
			else {
                // With a listener, the bitmap (possibly null) goes to it and the view keeps
                // showing the placeholder.
                if (params.listener != null) {
                    params.listener.onLoadSuccess(bitmap);
                }
                else {
                    params.imageView.setImageBitmap(bitmap);
                }
			}
		}
	}
}
