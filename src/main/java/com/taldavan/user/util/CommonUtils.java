/*
 * Collects static helpers used across the app: unit and number conversions, time formatting, image
 * loading through AsyncImageLoader with paths made absolute by ApiUrls, and starting other screens
 * or apps. The login-gated actions build a listener (ChatLoginListener, ChatWithUserLoginListener)
 * and hand it to requireLogin, which passes whether UserSession.currentUser is set to
 * LoginManager. bindClearButton ties a field to its clear icon through three listeners. Several
 * helpers read UserSession directly, so some need a logged-in user.
 */
package com.taldavan.user.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.ShareActivity;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.service.NotificationService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import newx.app.Config;
import newx.app.integration.LoginManager;
import newx.app.integration.LoginManager.OnLoginListener;
import newx.component.image.AsyncImageLoader;
import newx.component.image.OnImageLoadListener;
import newx.util.Utils;

public class CommonUtils {

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 gives 15.5,
	 * cast to 15, and 3dp gives 4.5 + 0.5, which is 5.
	 */
	public static int dpToPx(Context ctx, float dp) {
		float density = ctx.getResources().getDisplayMetrics().density;
		int px = (int) (dp * density + 0.5f);
		return px;
	}

	/**
	 * Returns 0 for input Utils.isEmpty flags or that Integer.parseInt rejects: " 42 " gives 42
	 * after trimming, while "4.2" or "abc" give 0, so a failed parse looks the same as a real
	 * zero.
	 */
	public static int safeParseInt(String num) {
		int r = 0;
		if (!Utils.isEmpty(num)) {
			num = num.trim();
			try {
				r = Integer.parseInt(num);
			} catch (Exception e) {
			}
		}
		return r;
	}

	public static Intent getNotificationServiceIntent() {
		Intent i = new Intent(Config.getAppContext(), NotificationService.class);
		return i;
	}

	public static Bitmap viewToBitmap(View view) {
		// Destroying the old cache forces a redraw. Measuring with UNSPECIFIED gives the view its
		// natural size, and it is laid out at that size before being drawn into the drawing cache.
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache(true);
		return bitmap;
	}

	public static String formatMoney(float money) {
		String text = new DecimalFormat("0.00").format(money);

		// Rounding a small negative such as -0.004 gives "-0.00", which is replaced so no negative
		// zero is shown.
		if ("-0.00".equals(text)) {
			text = "0.00";
		}
		return text;
	}

	/**
	 * 将时间戳转换为人可读时间
	 * 
	 * @param format
	 *            格式
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTimestamp(long timestamp, String format) {
		String time = "";
		if (timestamp == 0) {
			return time;
		}
		if (Utils.isEmpty(format)) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Timestamps here are in seconds, so they are multiplied by 1000 for Date. A zero
		// timestamp gives an empty string, an empty format falls back to full date and time, and
		// the device's time zone applies.
		time = sdf.format(new Date(timestamp * 1000));
		return time;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTimestampStr(String timestamp, String format) {
		String time = "";
		if (Utils.isEmpty(timestamp) || "0".equals(timestamp)) {
			return time;
		}
		if (Utils.isEmpty(format)) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Only empty text and "0" are handled above; other non-numeric text makes Long.valueOf
		// throw NumberFormatException.
		long ts = Long.valueOf(timestamp);
		time = sdf.format(new Date(ts * 1000));
		return time;
	}

	public static void openShopApp(final Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage("com.taldavan.shop");
		// With no launch intent for the package, or no activity to handle it, a confirm dialog
		// offers the download, and "yes" runs ShopDownloadListener.
		if (intent == null || !Utils.isIntentAvailable(context, intent)) {
			ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setMessageText("你还没有安装示例商户App，现在下载吗？")
					.setNegativeButton("否", null)
					.setPositiveButton("是", new ShopDownloadListener(context))
					.show();
		} else {
			context.startActivity(intent);
		}
	}

	public static void startChatWithLogin(Context ctx, String userId) {
		requireLogin(ctx, new ChatLoginListener(ctx, userId));
	}

	public static void startChatWithUser(Context context, String userId, String nickname, String pic) {
		requireLogin(context, new ChatWithUserLoginListener(userId, nickname, pic, context));
	}

	public static void openShare(Context context, String type, String name,
			String id, String url) {
		Intent intent = null;
		// Without a logged-in user, the login screen opens instead and the share details are not
		// passed on.
		if (UserSession.currentUser == null) {
			intent = new Intent(context, LoginActivity.class);
		} else {
			intent = new Intent(context, ShareActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("name", name);
			intent.putExtra("id", id);
			intent.putExtra("url", url);
		}
		context.startActivity(intent);
	}

	public static void requireLogin(Context ctx, OnLoginListener listener) {
		boolean loggedIn = UserSession.currentUser == null ? false : true;
		LoginManager.execute(ctx, LoginActivity.class, loggedIn, listener);
	}

	/**
	 * setOnFocusChangeListener and setOnClickListener replace any earlier listener on these views,
	 * while the text watcher is added alongside existing ones.
	 */
	public static void bindClearButton(EditText editText, ImageView clearButton) {
		editText.setOnFocusChangeListener(new ClearOnFocusListener(editText,
				clearButton));
		editText.addTextChangedListener(new ClearTextWatcher(editText,
				clearButton));
		clearButton.setOnClickListener(new ClearTextListener(editText));
	}

	/**
	 * The uri is passed as given, without being made absolute, and nothing happens if either
	 * argument is null.
	 */
	public static void loadRawImage(String uri, ImageView imageView) {
		if (uri != null && imageView != null) {
			AsyncImageLoader.getInstance().loadImage(uri, imageView, true);
		}
	}

	public static void loadImage(String uri, ImageView imageView) {
		if (imageView != null) {
			// An empty uri shows the default drawable, while a relative path is resolved against
			// the server base.
			if (Utils.isEmpty(uri)) {
				imageView.setImageResource(R.drawable.default_img);
			} else {
				uri = ApiUrls.toAbsoluteUrl(uri);
				AsyncImageLoader.getInstance().loadImageURL(uri, imageView,
						true);
			}
		}
	}

	/**
	 * Unlike loadImage, an empty url leaves the view untouched instead of showing the default
	 * drawable.
	 */
	public static void loadImageWithListener(String imageUrl, ImageView imageView, OnImageLoadListener listener) {
		if (!Utils.isEmpty(imageUrl) && imageView != null) {
			imageUrl = ApiUrls.toAbsoluteUrl(imageUrl);
			AsyncImageLoader.getInstance().loadImageURL(imageUrl, imageView,
					true, listener);
		}
	}

	public static void loadCaptchaImage(ImageView imageView) {
		String url = ApiUrls.getPicCodeUrl();
		// Bypasses the image cache, so each call requests the picture-code URL again.
		AsyncImageLoader.getInstance().loadImageURLWithoutCache(url, imageView);
	}

	/**
	 * Compares calendar days as yyyy-MM-dd strings in the device time zone. Unlike
	 * formatTimestamp, time here is in milliseconds.
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isToday(long time) {
		boolean result = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		Date targetDay = new Date(time);
		String strToday = format.format(today);
		String strTargetDay = format.format(targetDay);
		if (strToday.equals(strTargetDay)) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns 0 for empty text or text Float.parseFloat rejects, after trimming.
	 */
	public static float parseFloatSafe(String str) {
		float result = 0f;
		if (!Utils.isEmpty(str)) {
			str = str.trim();
			try {
				result = Float.parseFloat(str);
			} catch (Exception e) {
			}
		}
		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date result = null;
		// A failed parse, including a null date, prints the stack trace and returns null.
		try {
			result = format.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Needs a logged-in user: with currentUser null, reading username throws NullPointerException.
	 */
	public static Map<String, Object> getUserParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		return params;
	}

	public static void openMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		context.startActivity(intent);
	}

	public static void dialPhone(Context context, String tel) {
		// ACTION_CALL places the call at once rather than opening the dialer, and Android requires
		// the CALL_PHONE permission for it.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		context.startActivity(intent);
	}

	public static void playVideo(Context context, String url) {
		// The MIME subtype is the text after the last dot: "a/b.mp4" gives "video/mp4", while a
		// url with no dot or a trailing dot gives just "video/".
		int start = (url.lastIndexOf(".") + 1);
		String format = "";
		if (start != 0 && start < url.length()) {
			format = url.substring(start);
		}

		String type = "video/" + format;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), type);

		if (Utils.isIntentAvailable(context, intent)) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "你的手机没有安装视频播放软件！", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * After trimming, accepts exactly 11 digits beginning with 1; a null argument throws.
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		phoneNumber = phoneNumber.trim();
		String reg = "^1\\d{10}$";
		return Pattern.matches(reg, phoneNumber);
	}

	@SuppressWarnings("deprecation")
	public static void copy(String str, Context context) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(str.trim());
	}

	/**
	 * Digits with an optional one- or two-digit fraction: "12", "12.5" and "12.50" pass, while
	 * "12.", ".5", "12.345" and negatives fail.
	 */
	public static boolean isValidAmount(String amount) {
		Pattern p = Pattern.compile("^\\d+(\\.\\d{1,2}){0,1}$");
		Matcher m = p.matcher(amount);
		return m.matches();
	}

	/**
	 * Checks only the shape, 17 digits followed by a digit or X/x, 18 characters in all; the
	 * captured groups are not validated further.
	 */
	public static boolean isIdCardNumber(String idCardNumber) {
		Pattern p = Pattern
				.compile("^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X|x)$");
		Matcher m = p.matcher(idCardNumber);
		return m.matches();
	}

}
