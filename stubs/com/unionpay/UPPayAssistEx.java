/*
 * Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx). No payment can be made:
 * startPay hands the calling Activity the plugin's answer "fail" in onActivityResult (extra
 * "pay_result"), the answer the app reads as not paid. Only a test may ask for another answer, for
 * the next payment alone, through setNextPayResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

	/** The request code the plugin's result comes back with. */
	static final int REQUEST_CODE = 10;

	private static String nextPayResult;

	private UPPayAssistEx() {
	}

	/** For tests only: the "pay_result" ("success", "fail" or "cancel") of the next payment. */
	public static synchronized void setNextPayResult(String payResult) {
		nextPayResult = payResult;
	}

	private static synchronized String takePayResult() {
		String result = nextPayResult == null ? "fail" : nextPayResult;
		nextPayResult = null;
		return result;
	}

	/** Returns 0: the plugin took the order; its result reaches activity.onActivityResult. */
	public static int startPay(final Activity activity, String spId, String sysProvider,
			String orderInfo, String mode) {
		final Intent data = new Intent().putExtra("pay_result", takePayResult());
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				Method result = Activity.class.getDeclaredMethod("onActivityResult",
						int.class, int.class, Intent.class);
				result.setAccessible(true);
				result.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		return 0;
	}

	/** There is no plugin to install: returns false. */
	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
