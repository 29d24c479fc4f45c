/*
 * Checks HttpUtils against a small echo server bound to 127.0.0.1. Each test gets its own server,
 * started in start() and stopped in stop(). The server replies with a JSON record of the method,
 * raw query and body it received, URL-encoded. HttpUtils must therefore encode the parameters it
 * sends, and decode and parse the reply into an Echo. Further tests check that a failed request or
 * a bad reply gives null, and that Utils.fromJson returns null for empty or malformed JSON.
 */
package newx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HttpUtils against a server on 127.0.0.1 that echoes what it received, URL-encoded as the backend replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilsTest {

	/**
	 * Filled from the echoed JSON's keys, method, query and body, so the field names must match
	 * those keys.
	 */
	static class Echo {
		String method;
		String query;
		String body;
	}

	private HttpServer server;
	private String url;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs do not clash.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			// Quotes in the body are escaped so the echoed JSON still parses when the body itself
			// holds JSON.
			String json = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
					+ exchange.getRequestURI().getRawQuery() + "\",\"body\":\""
					+ body.toString(StandardCharsets.UTF_8).replace("\"", "\\\"") + "\"}";
			// Encoding the whole reply means HttpUtils must URL-decode it before parsing.
			byte[] reply = URLEncoder.encode(json, "UTF-8").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getEncodesParamsAndDecodesTheReply() {
		// A LinkedHashMap keeps insertion order, so the expected query string below has a fixed
		// order.
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("vs_act", "search");
		params.put("q", "合肥 a+b");
		Echo echo = HttpUtils.httpGet(url, params, Echo.class);
		assertEquals("GET", echo.method);
		// 合肥 becomes its UTF-8 bytes percent-encoded, the space becomes '+', and a literal '+'
		// becomes %2B.
		assertEquals("vs_act=search&q=%E5%90%88%E8%82%A5+a%2Bb", echo.query);
	}

	@Test
	public void postSendsFormFieldsAndRawJsonParam() {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("uuid", "u 1");
		params.put("param", "{\"id\":2}");
		Echo echo = HttpUtils.httpPost(url, params, Echo.class);
		assertEquals("POST", echo.method);
		// The ordinary field is form-encoded ("u 1" to "u+1"), while the "param" value arrives
		// raw, braces and quotes unchanged.
		assertEquals("uuid=u+1&param={\"id\":2}", echo.body);
	}

	@Test
	public void failedRequestOrAReplyWithAStrayPercentGivesNoObject() {
		server.createContext("/plain", exchange -> {
			// The length is 4, the byte count of "100%". That text is not URL-encoded, so decoding
			// it fails on the stray percent sign.
			exchange.sendResponseHeaders(200, 4);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write("100%".getBytes(StandardCharsets.UTF_8));
			}
		});
		assertNull(HttpUtils.httpGet(url.replace("echo", "plain"), null, Echo.class));
		// With the server stopped, the connection is refused, and httpGet returns null instead of
		// throwing.
		server.stop(0);
		assertNull(HttpUtils.httpGet(url, null, Echo.class));
	}

	@Test
	public void fromJsonGivesNullForBadOrEmptyJson() {
		assertNull(Utils.fromJson("", Echo.class));
		assertNull(Utils.fromJson(null, Echo.class));
		assertNull(Utils.fromJson("{\"method\":", Echo.class));
		assertNull(Utils.fromJson("not json", Echo.class));
		assertEquals("GET", Utils.<Echo>fromJson("{\"method\":\"GET\"}", Echo.class).method);
	}
}
