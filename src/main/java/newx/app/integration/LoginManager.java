package newx.app.integration;

import android.content.Context;
import android.content.Intent;

/**
 * 登录计划任务
 * 
 */
public class LoginManager {

	public interface OnLoginListener {

		/**
		 * 登录后执行任务
		 */
		void afterLogin();
	}

	/**
	 * Only one pending task is kept; a second execute before login replaces the first.
	 */
	private static OnLoginListener pendingListener;

	/**
	 * Runs the pending task once and clears it, so repeated calls do nothing.
	 */
	public static void afterLogin() {
		if (pendingListener != null) {
			pendingListener.afterLogin();
			pendingListener = null;
		}
	}

	/**
	 * 执行登录计划任务
	 * 
	 * @param context			上下文
	 * @param cls				未登录情形下Activity
	 * @param loggedIn			是否已登录
	 * @param listener			任务
	 */
	public static void execute(Context context, Class<?> cls,
			boolean loggedIn, OnLoginListener listener) {
		if (loggedIn) {// 已登录，执行任务
			listener.afterLogin();
		} else {// 未登录，跳转登录
			// The task waits until afterLogin() is called, normally once the login screen
			// succeeds.
			pendingListener = listener;
			context.startActivity(new Intent(context, cls));
		}
	}
}
