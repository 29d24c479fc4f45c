/*
 * Serves two fixed replies from a local HttpServer and sends a GET to each through HttpRequest's
 * shared instance. The listener stores whichever callback fires in a field, and waitFor keeps
 * running the main looper until one of the two is set. Each test then checks that exactly one
 * callback came, and that its tag matches the tag get returned.
 */
package newx.component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** HttpRequest hands a parsed reply to its listener, and an unparsable one as no response. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestTest {

	/**
	 * The class the reply body is parsed into; parsedReplyReachesTheListener reads its retcode.
	 */
	static class Reply {
		String retcode;
	}

	private HttpServer server;
	private String base;
	/**
	 * Only the listener sets these two fields, and a fresh test instance starts both as null, so a
	 * non-null value shows that its callback fired.
	 */
	private Result finished;
	private String noResponse;

	private final OnHttpRequestListener listener = new OnHttpRequestListener() {
		@Override
		public void onRequestFinish(Result result) {
			finished = result;
		}

		@Override
		public void onNoResponse(String tag) {
			noResponse = tag;
		}
	};

	@Before
	public void start() throws Exception {
		newx.app.Config.setAppContext(RuntimeEnvironment.getApplication());
		// Port 0 lets the system pick a free port, which start() then reads back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The /ok body is percent-encoded, so the retcode "0" asserted later relies on HttpRequest
		// undoing that encoding before it parses.
		server.createContext("/ok", exchange -> reply(exchange, "%7B%22retcode%22%3A%220%22%7D"));
		// Served with status 200, so only the parsing of the body can fail for /bad, not the HTTP
		// exchange.
		server.createContext("/bad", exchange -> reply(exchange, "<html>error</html>"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void reply(com.sun.net.httpserver.HttpExchange exchange, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// The length sent in the headers is the byte count, not the character count, so it matches
		// what is written to the body.
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void waitFor(String tag) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds in all, and stops early once
		// either callback has set its field.
		for (int i = 0; i < 500 && finished == null && noResponse == null; i++) {
			Thread.sleep(10);
			// Idling the main looper runs whatever has been posted to it, so a callback delivered
			// on the main thread can take effect here.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void parsedReplyReachesTheListener() throws Exception {
		String tag = HttpRequest.getInstance().get(RuntimeEnvironment.getApplication(), base + "/ok",
				Reply.class, listener, false);
		waitFor(tag);
		assertEquals(tag, finished.tag);
		assertEquals("0", ((Reply) finished.data).retcode);
		assertNull(noResponse);
	}

	@Test
	public void unparsableReplyIsNoResponse() throws Exception {
		String tag = HttpRequest.getInstance().get(RuntimeEnvironment.getApplication(), base + "/bad",
				Reply.class, listener, false);
		waitFor(tag);
		assertEquals(tag, noResponse);
		assertNull(finished);
	}
}
