/*
 * Stand-in for the app's web backend, which can't be had: a small HTTP server on the JDK's own
 * HttpServer, answering every host the app names (HttpHelper.server points them here). Paths are
 * ThinkPHP style, /index.php/<module>/<controller>/<action>/<key>/<value>..., matched without case.
 * Its data comes from seed.jsonl beside it (one record per line, "t" names the table) and changes
 * with the requests that store things. Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	public interface Route {
		Object answer(Req r) throws Exception;
	}

	static final File DIR = new File("stubs/server");
	final Map<String, Route> routes = new HashMap<String, Route>();
	final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private HttpServer http;

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server at " + s.url());
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		s.reset();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	/** Each part of the app registers the endpoints it calls. */
	StubServer() {
		AccountRoutes.register(this);
		AskRoutes.register(this);
		ToolsRoutes.register(this);
		SocialRoutes.register(this);
		RecommendRoutes.register(this);
		DealerRoutes.register(this);
		SearchRoutes.register(this);
		DealerCentreRoutes.register(this);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Reloads the seed data, dropping what requests stored. */
	public synchronized void reset() {
		tables.clear();
		uploads.clear();
		try {
			for (String line : Files.readAllLines(new File(DIR, "seed.jsonl").toPath(), StandardCharsets.UTF_8))
				if (line.startsWith("{")) {
					JSONObject o = new JSONObject(line);
					table((String) o.remove("t")).add(o);
				}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void route(String path, Route r) {
		routes.put(path.toLowerCase(), r);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			Req r = new Req(this, ex);
			Object a = r.route == null ? null : r.route.answer(r);
			if (a == null) {
				status = 404;
				out = new byte[0];
			} else if (a instanceof byte[]) {
				out = (byte[]) a;
				type = "image/png";
			} else {
				out = a.toString().getBytes(StandardCharsets.UTF_8);
				if (a instanceof String)
					type = "text/html; charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream o = ex.getResponseBody();
		o.write(out);
		o.close();
	}

	// ---- data ----

	public List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null)
			tables.put(name, t = new ArrayList<JSONObject>());
		return t;
	}

	/** Rows whose fields equal the given key/value pairs (values compared as text). */
	public List<JSONObject> where(String table, String... kv) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : table(table)) {
			boolean ok = true;
			for (int i = 0; i < kv.length && ok; i += 2)
				ok = kv[i + 1].equals(o.optString(kv[i]));
			if (ok)
				out.add(o);
		}
		return out;
	}

	public List<JSONObject> filter(String table, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : table(table))
			if (p.test(o))
				out.add(o);
		return out;
	}

	/** The first row matching, or null. */
	public JSONObject one(String table, String... kv) {
		List<JSONObject> l = where(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Adds the row, giving it the next number under idKey. */
	public JSONObject insert(String table, String idKey, JSONObject row) throws JSONException {
		int max = 0;
		for (JSONObject o : table(table))
			max = Math.max(max, o.optInt(idKey));
		row.put(idKey, String.valueOf(max + 1));
		table(table).add(row);
		return row;
	}

	public static int pages(int count, int size) {
		return Math.max(1, (count + size - 1) / size);
	}

	/** Page p (from 1) of the rows. */
	public static <T> List<T> page(List<T> rows, int p, int size) {
		int from = Math.min(rows.size(), Math.max(0, (p - 1) * size));
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	/** A JSON object from key/value pairs. */
	public static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	public static JSONArray arr(Collection<?> rows) {
		JSONArray a = new JSONArray();
		for (Object o : rows)
			a.put(o);
		return a;
	}

	/** The rows, the greatest key (a number, else the text) first. */
	public static List<JSONObject> newest(String key, List<JSONObject> rows) {
		rows.sort(Comparator.comparing((JSONObject o) -> o.optString(key), (a, b) -> a.matches("\\d+") && b.matches("\\d+")
				? Long.compare(Long.parseLong(b), Long.parseLong(a)) : b.compareTo(a)));
		return rows;
	}

	/** The value, "" for none. */
	public static String v(String s) {
		return s == null ? "" : s;
	}

	/** The time now, as the stored rows write it. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** An HTML page (a WebView's) with the title and paragraphs. */
	public static String html(String title, String... paragraphs) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h2>" + title + "</h2>");
		for (String p : paragraphs)
			b.append("<p>").append(p).append("</p>");
		return b.append("</body></html>").toString();
	}

	/** Copies of the rows holding only the given keys, renamed "from:to" where the app reads another name. */
	public static JSONArray pick(Collection<JSONObject> rows, String... keys) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject o : rows) {
			JSONObject c = new JSONObject();
			for (String k : keys) {
				String[] ft = k.split(":");
				c.put(ft[ft.length - 1], o.optString(ft[0]));
			}
			a.put(c);
		}
		return a;
	}

	/** A request: the route found for its path, its key/value pairs, form fields and uploaded files. */
	public static class Req {
		public final StubServer s;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final String path;
		Route route;

		Req(StubServer s, HttpExchange ex) throws IOException {
			this.s = s;
			String raw = ex.getRequestURI().getRawPath();
			path = decode(raw);
			List<String> seg = new ArrayList<String>();
			for (String p : raw.split("/"))
				if (!p.isEmpty() && !p.equals("index.php"))
					seg.add(decode(p));
			int n = 0;
			if (seg.size() > 2 && seg.get(0).equals("data") && seg.get(1).equals("upload")) {
				route = r -> r.s.file(String.join("/", seg.subList(2, seg.size())));
			} else {
				for (n = Math.min(3, seg.size()); n > 0 && route == null; n--)
					route = s.routes.get(String.join("/", seg.subList(0, n)).toLowerCase());
				n++;
			}
			for (int i = n; i + 1 < seg.size(); i += 2)
				params.put(seg.get(i), seg.get(i + 1).trim());
			if (ex.getRequestURI().getRawQuery() != null)
				form(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data"))
				multipart(body, ct.substring(ct.indexOf("boundary=") + 9));
			else if (body.length > 0)
				form(new String(body, StandardCharsets.UTF_8));
		}

		public String get(String key) {
			return params.get(key);
		}

		/** The page asked for with /p/N, 1 when none. */
		public int p() {
			String p = params.get("p");
			return p == null || p.isEmpty() ? 1 : Integer.parseInt(p);
		}

		private void form(String s) throws IOException {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}

		private void multipart(byte[] body, String boundary) {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split("--" + boundary)) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0)
					continue;
				String head = part.substring(0, h);
				String data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				String name = head.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
				if (head.contains("filename="))
					files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
				else
					params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}

		private static String decode(String s) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '%' && i + 2 < s.length()) {
					b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
				} else
					b.write(c);
			}
			return new String(b.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** A stored image: one uploaded, else a placeholder PNG of stubs/server/upload. */
	byte[] file(String name) throws IOException {
		if (uploads.containsKey(name))
			return uploads.get(name);
		File f = new File(DIR, "upload/" + name);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}
}
