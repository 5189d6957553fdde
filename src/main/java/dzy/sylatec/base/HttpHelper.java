/*
 * Sends every request as an HTTP POST through one private send method, which rewrites the URL with
 * url(), writes the body, and returns the reply decoded as UTF-8. Callers choose the body: none, a
 * URL-encoded form, or a multipart form built fully in memory with the fields before the files.
 * Errors from connecting, writing or reading go to the caller, and the connection is disconnected
 * in every case.
 */
package dzy.sylatec.base;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Requests to the backend: POST, UTF-8, the reply's body as text. */
public class HttpHelper {
	/** When set (e.g. "http://127.0.0.1:8080"), it takes the place of every URL's scheme and host. */
	public static String server;

	/** The URL as sent: each path character but '/' and the unreserved ones percent-encoded (UTF-8). */
	public static String url(String url) throws IOException {
		// Finds the first '/' after the scheme; with no path, the whole URL counts as the host
		// part and nothing is encoded.
		int path = url.indexOf('/', url.indexOf("://") + 3);
		if (path < 0)
			path = url.length();
		StringBuilder b = new StringBuilder(server != null ? server : url.substring(0, path));
		// Every byte after the host is checked, query included: a space becomes %20, a Chinese
		// character's three UTF-8 bytes become three %XX groups, and '?' becomes %3F.
		for (byte c : url.substring(path).getBytes("UTF-8")) {
			// Non-ASCII bytes are negative in Java, so they fail every range test and get escaped;
			// c & 0xff prints them as 00 to FF.
			if (c == '/' || c == '-' || c == '.' || c == '_' || c == '~' || c >= '0' && c <= '9'
					|| c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')
				b.append((char) c);
			else
				b.append(String.format("%%%02X", c & 0xff));
		}
		return b.toString();
	}

	public static String queryStringForPost(String url) throws Exception {
		return send(url, null, new byte[0]);
	}

	public static String queryStringUsePostRequest(String url, List<URLParameter> params) throws Exception {
		StringBuilder b = new StringBuilder();
		// Joined as name=value pairs with '&'; URLEncoder turns a space into '+', and an empty
		// list sends an empty body.
		for (URLParameter p : params)
			b.append(b.length() > 0 ? "&" : "").append(URLEncoder.encode(p.name, "UTF-8")).append('=')
					.append(URLEncoder.encode(p.value, "UTF-8"));
		return send(url, "application/x-www-form-urlencoded; charset=UTF-8", b.toString().getBytes("UTF-8"));
	}

	/** Multipart form: the fields, then each file as a part named by its key. */
	public static String post(String url, Map<String, String> params, Map<String, File> files) throws Exception {
		String boundary = "----" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet())
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		for (Map.Entry<String, File> e : files.entrySet()) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			body.write(Files.readAllBytes(e.getValue().toPath()));
			body.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary ends with two extra dashes, as multipart/form-data requires.
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return send(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private static String send(String url, String type, byte[] body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url(url)).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (type != null)
			c.setRequestProperty("Content-Type", type);
		try {
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
			// HttpURLConnection throws here for a status of 400 or above, so an error reply
			// arrives as an IOException instead of a body.
			return new String(c.getInputStream().readAllBytes(), "UTF-8");
		} finally {
			c.disconnect();
		}
	}
}
