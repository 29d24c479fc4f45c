/*
 * Global settings held in static fields: debug flag, timeouts in milliseconds, charset, icon size,
 * list paging defaults and the lifecycle hook, plus the application context that other classes
 * read back.
 */
package newx.app;

import android.content.Context;
import android.os.Environment;

import newx.util.Utils;

public class Config {

	public static boolean debug = false;// 调试模式
	public static String IP;
	public static int connectTimeout = 30000;// 请求服务器最大等待时间
	public static int readTimeout = 30000;// 读取服务器最大等待时间

	public static String entry;// 入口地址
	public static String cachePath;// 缓存文件根目录

	public static String charset = "UTF-8";// 字符集

	public static int ICON_WIDTH = 60;// 头像宽度
	public static int ICON_HEIGHT = 60;// 头像高度
	public static int START = 0;// 列表请求开始位置
	public static int COUNT = 10;// 列表请求条数
	
	public static int empty_key;
	public static Lifecycle activityLifecycle;// 生命周期监听
	
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context context) {
		Config.appContext = context;
		// Fills cachePath only when none was set, e.g. package a.b gives the external storage root
		// followed by /Android/data/a.b/cache.
		if (Utils.isEmpty(Config.cachePath)) {
			cachePath = Environment.getExternalStorageDirectory() + 
					"/Android/data/" + appContext.getPackageName() + "/cache";
		}
	}

	public static boolean suit() {// 当前包名是否为指定包名
		// SuitHolder reads getAppContext when first loaded, so setAppContext must come before the
		// first call.
		return SuitHolder.suitPackage; // 类初始化延迟至首次调用时
	}
}
