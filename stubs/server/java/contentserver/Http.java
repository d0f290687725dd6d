/*
 * Stand-in for the app's content server, for local runs and tests (not part of the app): the
 * HTTP plumbing on com.sun.net.httpserver: reading a request (query string, form-urlencoded UTF-8
 * body, or multipart/form-data with its file part), and writing JSON, XML and byte replies,
 * with Range support for files.
 */
package contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
	static final int MAX_BODY = 16 * 1024 * 1024;
	private static final Gson GSON = new Gson();
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

	/** One request: its form fields and, for multipart, the first file part. */
	static final class Req {
		final String method;
		final String path;
		final Map<String, String> params = new LinkedHashMap<>();
		String fileName;
		byte[] fileBytes;

		Req(String method, String path) {
			this.method = method;
			this.path = path;
		}

		/** A form value; a missing key, a blank value or the text "null" (how the app sends null) give null. */
		String get(String key) {
			String v = params.get(key);
			return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
		}

		Long getLong(String key) {
			String v = get(key);
			try {
				return v == null ? null : Long.valueOf(v);
			} catch (NumberFormatException e) {
				return null;
			}
		}

		int getInt(String key, int def) {
			Long v = getLong(key);
			return v == null ? def : (int) (long) v;
		}
	}

	private Http() {
	}

	static Req read(HttpExchange ex) throws IOException {
		Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI().getPath());
		form(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(type);
			if (m.find()) multipart(body, m.group(1), r);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), r.params);
		}
		return r;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		byte[] b = in.readNBytes(MAX_BODY + 1);
		if (b.length > MAX_BODY) throw new IOException("request body too large");
		return b;
	}

	static void form(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart body on its boundary; text parts become params, the first part with a filename is the file. */
	static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
			int headEnd = indexOf(body, blank, start);
			if (headEnd < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + blank.length;
			int end = indexOf(body, next, dataStart);
			if (end < 0) break;
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			byte[] data = java.util.Arrays.copyOfRange(body, dataStart, end);
			if (filename != null) {
				if (r.fileBytes == null) {
					r.fileName = filename;
					r.fileBytes = data;
				}
			} else if (name != null) {
				r.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			at = end + 2; // at the "--boundary" after CRLF
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** JSON with every non-ASCII character written as a \\u escape, so any client charset reads it. */
	static String json(Object value) {
		String s = GSON.toJson(value);
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x80) b.append(c);
			else b.append(String.format("\\u%04x", (int) c));
		}
		return b.toString();
	}

	static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	static void sendText(HttpExchange ex, int status, String contentType, String text) throws IOException {
		send(ex, status, contentType + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** A whole file (200) or, for "Range: bytes=N-", "bytes=N-M" or "bytes=-K", a part of it (206); 416 when out of range. */
	static void sendFile(HttpExchange ex, String contentType, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range.trim());
		if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
			send(ex, 200, contentType, data);
			return;
		}
		long len = data.length, from, to;
		if (m.group(1).isEmpty()) { // the last K bytes
			from = Math.max(0, len - Long.parseLong(m.group(2)));
			to = len - 1;
		} else {
			from = Long.parseLong(m.group(1));
			to = m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(m.group(2)));
		}
		if (from >= len || from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
			send(ex, 416, contentType, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		send(ex, 206, contentType, java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1));
	}
}
