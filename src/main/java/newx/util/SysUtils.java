package newx.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * System Utilities for helping to retrieve system info, or check system status
 */
public class SysUtils {

	/***
	 * query the memory info
	 * 
	 * @param context
	 * @return
	 */
	private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
		ActivityManager actm = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		actm.getMemoryInfo(mi);
		return mi;
	}

	/***
	 * get available RAM
	 * 
	 * @param context
	 * @return K
	 */
	public static long getAvailableMemory(Context context) {
		// availMem is in bytes. Dividing by 1024 gives kB, e.g. 2,097,152 gives 2048.
		return getMemoryInfo(context).availMem / 1024;
	}

	/**
	 * Get a usable cache directory (external if available, internal otherwise).
	 * 
	 * @param context
	 *            The context to use
	 * @param uniqueName
	 *            A unique directory name to append to the cache dir
	 * @return The cache dir
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// Check if media is mounted or storage is built-in, if so, try and use
		// external cache dir
		// otherwise use internal cache dir
		String cachePath = getDiskCacheDir(context);
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * External storage is chosen when it is mounted, or when it is built-in even if not reported
	 * as mounted.
	 */
	public static String getDiskCacheDir(Context context) {
		// Check if media is mounted or storage is built-in, if so, try and use
		// external cache dir
		// otherwise use internal cache dir
		boolean externalStorageAvailable = Environment
				.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())
				|| !isExternalStorageRemovable();
		File externalCacheDir = externalStorageAvailable ? getExternalCacheDir(context) : null;
		return externalCacheDir != null ? externalCacheDir
				.getPath() : context.getCacheDir().getPath();
	}

	public static File getExternalCacheDir(Context context) {
		if (SysUtils.hasFroyo()) {
			return context.getExternalCacheDir();
		}
		// Before Froyo we need to construct the external cache dir ourselves
		final String cacheDir = "/Android/data/" + context.getPackageName()
				+ "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath()
				+ cacheDir);
	}

	/**
	 * get the device id from the TelephonyManager
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/**
	 * get the total RAM, from {@link ActivityManager.MemoryInfo} on SDK 16+,
	 * otherwise from /proc/meminfo
	 * 
	 * @param context
	 * 
	 * @return the total ram in K
	 */
	public static long getTotalMemory(Context context) {
		long totalRam = 0;
		// MemoryInfo.totalMem exists only from SDK 16.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			totalRam = getMemoryInfo(context).totalMem / 1024;
		} else {
			BufferedReader br = null;
			try {
				// Only the first line is read, e.g. "MemTotal: 1024000 kB" gives 1024000, already
				// in kB. "MemTotal" has no 'k', so indexOf('k') finds the unit. An IO error leaves
				// 0, while a parse error propagates.
				br = new BufferedReader(new FileReader("/proc/meminfo"), 8);
				String firstLine = br.readLine();
				if (null != firstLine)
					totalRam = Integer
							.parseInt(firstLine.substring(
									firstLine.indexOf(':') + 1,
									firstLine.indexOf('k')).trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null)
						br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return totalRam;
	}

	public static long getUsableSpace(File path) {
		if (hasGingerbread()) {
			return path.getUsableSpace();
		}
		StatFs stats = new StatFs(path.getPath());
		// Casting to long before multiplying keeps the product from overflowing int, e.g. 4096 *
		// 1,000,000 blocks.
		return (long) stats.getBlockSize() * stats.getAvailableBlocks();
	}

	/**
	 * @return can use froyo methods
	 */
	public static boolean hasFroyo() {
		// Can use static final constants like FROYO, declared in later versions
		// of the OS since they are inlined at compile time. This is guaranteed
		// behavior.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * @return can use gingerbread methods
	 */
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * @return can use honeycomb methods
	 */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * @return can use honeycomb MR1 methods
	 */
	public static boolean hasHoneycombMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean isExternalStorageRemovable() {
		if (hasGingerbread()) {
			return Environment.isExternalStorageRemovable();
		}
		// Before Gingerbread, storage counts as removable, so getDiskCacheDir then requires it to
		// be mounted.
		return true;
	}

	public static void toggleSoftInput(Context context) {
		InputMethodManager ims = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open if hidden; otherwise hides it.
		ims.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
