/*
 * Stand-in for the Allinpay payment assistant (com.allinpay.appayassistex.APPayAssistEx). No
 * payment can be made: startPay hands the calling Activity, under request code 1356, the extra
 * "result" {"allinpay_pay_res":"allinpay_pay_fail"}, which the app reads as not paid. Only a test
 * may ask for another answer, for the next payment alone, through setNextPayResult.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class APPayAssistEx {

	/** The request code the assistant's result comes back with. */
	public static final int REQUESTCODE = 1356;

	private static String nextPayResult;

	private APPayAssistEx() {
	}

	/** For tests only: the "allinpay_pay_res" of the next payment, e.g. "allinpay_pay_success". */
	public static synchronized void setNextPayResult(String payResult) {
		nextPayResult = payResult;
	}

	private static synchronized String takePayResult() {
		String result = nextPayResult == null ? "allinpay_pay_fail" : nextPayResult;
		nextPayResult = null;
		return result;
	}

	/**
	 * This stub ignores payData and serverMode and shows no screen, while the real assistant opens
	 * its own payment screen.
	 */
	public static void startPay(final Activity activity, String payData, String serverMode) {
		final Intent data = new Intent();
		try {
			data.putExtra("result", new JSONObject().put("allinpay_pay_res", takePayResult()).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				Method result = Activity.class.getDeclaredMethod("onActivityResult",
						int.class, int.class, Intent.class);
				result.setAccessible(true);
				result.invoke(activity, REQUESTCODE, Activity.RESULT_OK, data);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
