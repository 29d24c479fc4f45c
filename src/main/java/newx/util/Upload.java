/*
 * Sends multipart form posts through the Apache HttpClient. postForm gets a new client from
 * getHttpClient on each call, adds every map entry as a binary or text part, executes the post and
 * returns the response body as a string.
 */
package newx.util;

import android.util.Log;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import newx.app.Config;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class Upload {
	private static String TAG = Upload.class.getSimpleName();

	/**
	 * Each call returns a new client with its own connection manager, so the caller owns it and
	 * must shut that manager down, as postForm does.
	 */
	public static synchronized HttpClient getHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, Config.charset);
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		HttpProtocolParams
				.setUserAgent(
						httpParams,
						"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83)"
								+ " AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
		// 设置超时时间
		ConnManagerParams.setTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);// 通过HttpConnectionParams设置链接超时和请求超时
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		DefaultHttpClient httpClient = new DefaultHttpClient(manager,
				httpParams);
		return httpClient;
	}

	/**
	 * post a multipart form; byte[] and File values are sent as binary
	 * bodies, other values as url-encoded text
	 * 
	 * @param url
	 * @param params
	 * @return the response content, or "" on error
	 */
	public static String postForm(String url, Map<String, Object> params) {
		String content = "";
		HttpClient httpClient = getHttpClient();
		HttpPost httppost = new HttpPost(url);
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		try {
			// A null params map throws here, inside the try, so the call returns an empty string;
			// parts follow the map's iteration order.
			for (String key : params.keySet()) {
				Object value = params.get(key);
				// 如果是字节
				if (value instanceof byte[])
					entityBuilder.addBinaryBody(key, (byte[]) value);
				else if (value instanceof File)
					entityBuilder.addBinaryBody(key, (File) value);
				else {
					// Values that are neither byte[] nor File must be Strings: a null or other
					// type throws, and the catch below returns an empty string.
					String str = URLEncoder.encode((String) value,
							Config.charset);
					entityBuilder.addTextBody(key, str);
				}
			}
			httppost.setEntity(entityBuilder.build());
			// The status code is only logged, so the body is returned for any status, not just
			// 200.
			HttpResponse response = httpClient.execute(httppost);
			if (Config.debug)
				Log.d(TAG,
						response.getStatusLine().getStatusCode() + "");
			// 获取返回数据
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				// EntityUtils.toString reads the whole body, decoding with the charset the
				// response declares, or the library default when none is given.
				content = EntityUtils.toString(resEntity);
				if (Config.debug)
					Log.d(TAG, content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return "";
		}
		// The manager is shut down on both the success and the error path, which releases the
		// connections this call's private client opened.
		httpClient.getConnectionManager().shutdown();
		return content;
	}
}
