package newx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import newx.app.Config;

public class HttpUtils {
	/**
	 * Key in a httpPost params map whose value is sent as the whole body with Content-Type
	 * text/json. It is checked only after STREAM, and all other entries are then ignored.
	 */
	public static final String JSON = "json_params";

	/**
	 * Key in a httpPost params map whose byte[] value is sent as the body unchanged. It wins over
	 * JSON and over every other entry.
	 */
	public static final String STREAM = "stream_params";
	// extra params for post/get

	private static String TAG = HttpUtils.class.getSimpleName();

	// ==================================================================================

	/**
	 * open a {@link HttpURLConnection} and set connectTimeout/readTimeout
	 * 
	 * @param url
	 * @return the connection, or null on error
	 */
	private static HttpURLConnection openConnection(String url) {
		// Stays null if the URL is malformed or opening fails, so every caller checks before use.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts are set before any I/O; openConnection does not connect by itself.
			conn.setConnectTimeout(Config.connectTimeout);
			conn.setReadTimeout(Config.readTimeout);
		} catch (Exception e) {
			Log.e(TAG, "Error in getUrlConnection - " + e);
		}
		return conn;
	}

	/**
	 * set {@code System.setProperty("http.keepAlive", "false")} on SDKs
	 * before Froyo
	 */
	private static void disableKeepAliveOnOldSdk() {
		// SDK 8 is Froyo. The property is process-wide, so once set it stays set.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
			System.setProperty("http.keepAlive", "false");
	}

	/**
	 * close the given streams and disconnect the connection, ignoring errors
	 * 
	 * @param connection
	 * @param input
	 * @param output
	 */
	private static void closeQuietly(HttpURLConnection connection,
			InputStream input, OutputStream output) {
		// An IOException from closing output skips closing input. Disconnect below still runs.
		try {
			if (output != null)
				output.close();
			if (input != null)
				input.close();
		} catch (IOException e) {
		}
		if (connection != null)
			connection.disconnect();
	}

	// ==================================================================================

	/**
	 * check network availability
	 * 
	 * @param context
	 * @return true if a mobile or wifi network is connected
	 */
	public static boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Only mobile and wifi count. Other connected types return false.
		return (ni != null
				&& ni.isConnected() && (ni.getType() == ConnectivityManager.TYPE_MOBILE || ConnectivityManager
				.TYPE_WIFI == ni.getType()));
	}

	/**
	 * download a file with url
	 * 
	 * @param url
	 * @param file
	 * @return
	 */
	public static boolean downloadToFile(String url, File file) {
		boolean result = false;
		FileOutputStream out = null;
		try {
			// Creates or truncates the file before any download. A failed download leaves it empty
			// or partial.
			out = new FileOutputStream(file);
			result = downloadToStream(url, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// downloadToStream has already closed out through its buffered wrapper. Closing a
			// FileOutputStream a second time has no effect.
			closeQuietly(null, null, out);
		}
		return result;
	}

	/**
	 * download file with url as stream
	 * 
	 * @param url
	 * @param out
	 *            the output stream
	 * @return
	 */
	public static boolean downloadToStream(String url, OutputStream out) {
		boolean result = false;
		HttpURLConnection conn = null;
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		disableKeepAliveOnOldSdk();
		conn = openConnection(url);
		if (conn != null) {
			try {
				input = new BufferedInputStream(conn.getInputStream());
				// Closing output in closeQuietly also closes the caller's stream, because of this
				// wrapper.
				output = new BufferedOutputStream(out);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				// Reached only after the whole body is read. An empty body still returns true.
				result = true;
			} catch (IOException e) {
				Log.e(TAG, "Error in downloadToStream - " + e);
			} finally {
				closeQuietly(conn, input, output);
			}
		}
		return result;
	}

	/**
	 * download online content with url
	 * 
	 * @param url
	 * @return
	 */
	public static String downloadToString(String url) {
		disableKeepAliveOnOldSdk();
		HttpURLConnection conn = openConnection(url);
		// A failed connection and an empty body both give "", so callers cannot tell them apart.
		if (conn == null)
			return "";
		try {
			return FileUtils.read(conn.getInputStream(), Config.charset);
		} catch (IOException e) {
			Log.e(TAG, "Error in downloadToString - " + e);
		} finally {
			closeQuietly(conn, null, null);
		}
		return "";
	}

	/**
	 * get the remote inputstream
	 * 
	 * @param url
	 * @return
	 */
	public static InputStream getInputStream(String url) {
		HttpURLConnection conn = null;
		InputStream stream = null;
		disableKeepAliveOnOldSdk();
		conn = openConnection(url);
		if (conn != null) {
			try {
				// On success the connection is not disconnected. The caller owns the stream and
				// must close it.
				stream = conn.getInputStream();
			} catch (IOException e) {
				Log.e(TAG, "Error in getInputStream - " + e);
			}
		}
		// the connection is kept open so the caller can read the stream
		return stream;
	}

	/**
	 * send a httpget request which will read the response with
	 * {@link Config#charset} as default.
	 * 
	 * @param <T>
	 * @param url
	 * @param responseType
	 *            the type the json response is parsed into
	 * @return
	 */
	public static <T> T httpGet(String url, Class<? extends T> responseType) {
		if (Config.debug)
			Log.d(TAG, url);
		String content = downloadToString(url);
		if (Config.debug)
			Log.d(TAG, content);
		return Utils.fromJson(content, responseType);
	}

	/**
	 * send a httpget request with the url, parameters and {@link Config#charset}
	 * as default
	 * 
	 * @param url
	 * @param params
	 *            null is ok
	 * @param responseType
	 *            the type the json response is parsed into
	 * @return
	 */
	public static <T> T httpGet(String url, Map<String, Object> params,
			Class<? extends T> responseType) {
		// Example: {a=1, b=x y} appends "?a=1&b=x+y" to url, with keys in the map's iteration
		// order. Values must be Strings, and url is expected to have no query yet.
		StringBuffer strbuf = new StringBuffer("");
		if (params != null && !params.isEmpty())
			try {
				for (String k : params.keySet())
					strbuf.append("&").append(k).append("=")
							.append(URLEncoder.encode((String) params.get(k),
									Config.charset));
				// The loop ran at least once, so the buffer starts with '&'. substring(1) removes
				// it.
				url += "?" + strbuf.toString().substring(1);
			} catch (UnsupportedEncodingException e) {
				// Null rather than "" signals an unsupported charset.
				return null;
			}
		return httpGet(url, responseType);
	}

	/**
	 * send a httpget request with url as {@link Config#charset} as default
	 * 
	 * @param url
	 * @return the response content
	 */
	public static String httpGet(String url) {
		if (Config.debug)
			Log.d(TAG, url);
		String content = downloadToString(url);
		if (Config.debug)
			Log.d(TAG, content);
		return content;
	}

	/**
	 * send a httpget request with the url, parameters and {@link Config#charset}
	 * as default
	 * 
	 * @param url
	 * @param params
	 *            null is ok
	 * @return the response content
	 */
	public static String httpGet(String url, Map<String, Object> params) {
		// Builds the query the same way as the typed overload; see the example there.
		StringBuffer strbuf = new StringBuffer("");
		if (params != null && !params.isEmpty())
			try {
				for (String k : params.keySet())
					strbuf.append("&").append(k).append("=")
							.append(URLEncoder.encode((String) params.get(k),
									Config.charset));
				url += "?" + strbuf.toString().substring(1);
			} catch (UnsupportedEncodingException e) {
				return null;
			}
		return httpGet(url);
	}

	/**
	 * send a httppost request which will use {@link Config#charset} for the
	 * request and the response
	 * 
	 * @param <T>
	 * @param url
	 * @param params
	 *            use {@link #JSON} if json data is submitted, or use
	 *            {@link #STREAM}
	 * @param responseType
	 *            the type the json response is parsed into
	 * @return
	 */
	public static <T> T httpPost(String url, Map<String, Object> params,
			Class<? extends T> responseType) {
		return httpPost(url, params, responseType, Config.charset);
	}

	/**
	 * send a httppost request which will use the given charset for the
	 * request and the response
	 * 
	 * @param <T>
	 * @param url
	 * @param params
	 *            use {@link #JSON} if json data is submitted, or use
	 *            {@link #STREAM}
	 * @param responseType
	 *            the type the json response is parsed into
	 * @param charset
	 * @return
	 */
	public static <T> T httpPost(String url, Map<String, Object> params,
			Class<? extends T> responseType, String charset) {
		String content = httpPost(url, params, charset);
		if (Config.debug)
			Log.d(TAG, content);
		return Utils.fromJson(content, responseType);
	}

	/**
	 * use {@link Config#charset} as the charset
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String httpPost(String url, Map<String, Object> params) {
		String content = httpPost(url, params, Config.charset);
		if (Config.debug)
			Log.d(TAG, content);
		return content;
	}

	/**
	 * send a httppost request with url, params
	 * 
	 * @param url
	 * @param params
	 *            use {@link #JSON} if json data is submitted, or use
	 *            {@link #STREAM}
	 * @param charset
	 * @return the response content, or "" on error
	 */
	public static String httpPost(String url, Map<String, Object> params,
			String charset) {
		HttpURLConnection conn = null;
		OutputStream output = null;
		try {
			boolean json = false;
			StringBuffer postParams = new StringBuffer("");
			byte[] data = null;
			// Null params post an empty body with Content-Length 0.
			if (params == null)
				data = postParams.toString().getBytes();
			else if (params.get(STREAM) != null)
				data = (byte[]) params.get(STREAM);
			else if (params.get(JSON) != null) {
				json = true;
				postParams.append(params.get(JSON));
				data = postParams.toString().getBytes();
			} else {
				for (String key : params.keySet())
					postParams
							.append("&")
							.append(key)
							.append("=")
							.append("param".equals(key) ? params.get(key)
									: URLEncoder.encode((String) params
											.get(key), charset));
				// Drops the leading '&'. An empty map leaves an empty body.
				if (postParams.length() > 0)
					postParams.deleteCharAt(0);
				data = postParams.toString().getBytes();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Config.connectTimeout);
			conn.setReadTimeout(Config.readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", json ? "text/json"
					: "application/x-www-form-urlencoded");
			// The length must match data exactly, since the whole array is written.
			conn.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			output = conn.getOutputStream();
			output.write(data, 0, data.length);
			if (Config.debug)
				Log.d(TAG, "url: " + url + ", params: "
						+ postParams.toString());
			// This call sends the request and reads the status. Any status other than 200 returns
			// "" without reading the body.
			int resCode = conn.getResponseCode();
			if (Config.debug)
				Log.d(TAG, "responseCode: " + resCode);
			if (resCode == HttpURLConnection.HTTP_OK)
				return FileUtils.read(conn.getInputStream(), charset);
		} catch (Exception e) {
			Log.e(TAG, "Error in httpPost - " + e);
		} finally {
			// Only the output stream is closed here. Disconnect releases the response side.
			closeQuietly(conn, null, output);
		}
		return "";
	}
}
