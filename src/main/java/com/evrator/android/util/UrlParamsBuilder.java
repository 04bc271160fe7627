/*
 * Builds a form-urlencoded query string by URL-encoding each key and value with a charset, utf-8
 * unless another is given, and joining the pairs with '&'. addParam adds the separator only when
 * the buffer already holds text, so the first pair gets no leading '&'. toString and build return
 * the same text. toQueryString runs a map through a fresh builder, so {a: "x y", b: "1"} gives
 * "a=x+y&b=1", in the map's own iteration order.
 */
package com.evrator.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UrlParamsBuilder {

	private StringBuffer buffer;
	private String charset = "utf-8";

	public UrlParamsBuilder() {
		buffer = new StringBuffer();
	}

	public UrlParamsBuilder(String encode) {
		buffer = new StringBuffer();
		charset = encode;
	}

	public static String toQueryString(Map paramsMap) {
		return toQueryString(paramsMap, "utf-8");
	}

	public static String toQueryString(Map paramsMap, String charset) {
		UrlParamsBuilder paramsBuilder = new UrlParamsBuilder(charset);
		// Every key and value is cast to String, so a map with other types fails here with a
		// ClassCastException.
		for (String key : (Set<String>) paramsMap.keySet())
			paramsBuilder.addParam(key, (String) paramsMap.get(key));
		return paramsBuilder.toString();
	}

	private synchronized void appendParam(String key, String value) {
		try {
			buffer.append(URLEncoder.encode(key, charset));
			buffer.append('=');
			buffer.append(URLEncoder.encode(value, charset));
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(UrlParamsBuilder.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public String build() {
		return buffer.toString();
	}

	public synchronized void addParam(String key, String value) {
		if (buffer.toString().length() > 0)
			buffer.append('&');
		appendParam(key, value);
	}

	public String toString() {
		return build();
	}

}
