/*
 * Checks that HttpHelper.queryStringForPost sends a URL path unchanged, even with spaces, a
 * percent sign, braces, quotes, an at sign and a question mark in it. A JDK HttpServer on a free
 * local port records the request path and replies with fixed JSON. The test expects that JSON back
 * as the call's result.
 */
package dzy.sylatec.base;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Raw path values reach the server intact. */
public class HttpHelperTest {
	private HttpServer http;
	private String local, path;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and local is then built from the port actually
		// bound.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			path = ex.getRequestURI().getPath();
			byte[] out = "{\"name\":\"格力\"}".getBytes(UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		http.start();
		local = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	@After
	public void stop() {
		http.stop(0);
	}

	@Test
	public void pathSegmentsArriveAsWritten() throws Exception {
		String p = "/index.php/portal/user_index/appemails/city/昌平区 /email/a@b.c/remark/100% {\"a\":[1]}?/";
		assertEquals("{\"name\":\"格力\"}", HttpHelper.queryStringForPost(local + p));
		// getPath() returns the decoded path, so equality means any encoding applied on the way
		// decoded back to exactly the original text, with the question mark still inside the path.
		assertEquals(p, path);
	}
}
