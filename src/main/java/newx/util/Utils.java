/*
 * Static helpers for text checks, toasts, JSON, package queries and MD5. The private constructor
 * prevents instances.
 */
package newx.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具方法
 */
public final class Utils {

	/**
	 * A single Gson serves every call.
	 */
	private static final Gson gson = new Gson();

	private Utils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 解析json，内容为空或格式错误时返回null
	 */
	public static <T> T fromJson(String json, Type type) {
		if (isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		} catch (IllegalStateException e) {
			return null;
		}
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name yields "" instead of an exception.
			return "";
		}
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		// True when at least one activity matches with the default category, which is the case
		// startActivity resolves.
		return !context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/**
	 * 32位小写十六进制MD5
	 */
	public static String getMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// BigInteger drops leading zeros, so %032x pads them back: a digest starting with 0x0f
			// prints as "0f…", not "f…".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a digest every Java platform must offer, so this branch is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 是否全为数字（银行卡号可长于long的范围）
	 */
	public static boolean isInteger(String s) {
		// Matches the whole string against one or more digits, so "" and "-1" both give false.
		return s != null && s.matches("\\d+");
	}
}
