/*
 * Static HTTP helpers built on HttpURLConnection. fetchBytes and postBytes go through openStream,
 * which calls createConnection to parse the URL and then openConnection to apply timeouts, default
 * headers and any POST body. The response stream is gunzipped when the server reports gzip, and
 * readFully drains it into a byte array. Each step logs its failure and returns null, so callers
 * only ever see null on error.
 */
package com.evrator.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class HttpUtil {
	private static Pattern charsetPattern = Pattern.compile("charset?=", Pattern.CASE_INSENSITIVE);
	public static final String LINE_SEPARATOR = System.getProperty(
			"line.separator", "\n");

	public static String userAgentMsie = "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)";

	public static String userAgentFirefox = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.3) Gecko/20100401 Firefox/3.6.3";

	private static Map defaultHeaders = null;

	public static InputStream openStream(String urlString, String method,
			Map headers, String body) {
		URLConnection connection = createConnection(urlString, method, headers,
				body);

		if (connection != null) {
			try {
				String encoding = connection.getContentEncoding();
				InputStream is = connection.getInputStream();

				// Only a gzip Content-Encoding is unwrapped; any other encoding, including
				// deflate, passes through as is.
				if ("gzip".equalsIgnoreCase(encoding)) {
					is = new GZIPInputStream(is);
				}

				return is;

			} catch (IOException e) {
				Utils.logException(HttpUtil.class.getSimpleName(), e);
			}
		}

		return null;
	}

	public static URLConnection openConnection(URL url, String method,
			Map headers, String body) {
		// A method that Utils.isEmpty reports as empty falls back to GET.
		if (Utils.isEmpty(method)) {
			method = "GET";
		}

		Utils.logInfo(HttpUtil.class.getSimpleName(), method + "->"
				+ url.toString());

		try {
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// Both the connect and the read time out after 15000 ms, that is 15 seconds.
			connection.setReadTimeout(15000);
			connection.setConnectTimeout(15000);
			connection.setUseCaches(false);

			// A fresh map is built on each call, so caller headers override defaults with the same
			// key without affecting later requests. For example, passing a User-Agent replaces the
			// default one.
			Map headerMap = buildDefaultHeaders();

			if (headers != null) {
				headerMap.putAll(headers);
			}

			Iterator it = headerMap.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				connection.setRequestProperty(key, (String) headerMap.get(key));
			}

			connection.setRequestMethod(method);

			// The body is written only for an exact uppercase "POST" with a non-empty body,
			// encoded as UTF-8. Getting the output stream connects, so all headers and the method
			// must be set before this point.
			if ("POST".equals(method) && Utils.isNotEmpty(body)) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				byte[] bytes = body.getBytes("utf-8");
				Utils.logInfo(HttpUtil.class.getSimpleName(), body);
				out.write(bytes);
				out.flush();
				out.close();
			}

			return connection;

		} catch (MalformedURLException e) {
			Utils.logError(HttpUtil.class.getSimpleName(), e.getMessage());
		} catch (Exception e) {
			Utils.logError(HttpUtil.class.getSimpleName(), e.getMessage());
		}

		return null;
	}

	public static Map buildDefaultHeaders() {
		Map headers = new HashMap();
		headers.put(
				"User-Agent",
				"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.1.6) Gecko/20091201 Firefox/3.5.6");
		headers.put("Accept",
				"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		headers.put("Accept-Language", "zh-cn,zh;q=0.5");
		headers.put("Accept-Encoding", "gzip,deflate");
		headers.put("Accept-Charset", "GB2312,utf-8;q=0.7,*;q=0.7");

		return headers;
	}

	public static byte[] readFully(InputStream in) {
		if (in != null) {
			byte[] bytes = null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			try {
				// Copies in 8192-byte chunks until read returns -1. Because bytes is assigned only
				// after the loop, an exception drops any partial data and null is returned.
				byte[] buffer = new byte[8192];
				int count;

				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				bytes = out.toByteArray();
				in.close();
				out.close();

			} catch (Exception e) {
				Utils.logException(HttpUtil.class.getSimpleName(), e);
			}

			return bytes;
		}

		return null;
	}

	public static byte[] fetchBytes(String urlString) {
		return fetchBytesWithHeaders(urlString, null);
	}

	public static byte[] postBytes(String urlString, String body) {
		return readFully(openStream(urlString, "POST", null, body));
	}

	public static byte[] fetchBytesWithHeaders(String urlString, Map headers) {
		return readFully(openStream(urlString, "GET", headers, null));
	}

	public static URLConnection createConnection(String urlString,
			String method, Map headers, String body) {
		URLConnection connection = null;

		try {
			// A malformed URL is logged here and yields a null connection.
			URL u = new URL(urlString);
			connection = openConnection(u, method, headers, body);

		} catch (MalformedURLException e) {
			Utils.logError(HttpUtil.class.getSimpleName(), e.getMessage());
		}

		return connection;
	}
}
