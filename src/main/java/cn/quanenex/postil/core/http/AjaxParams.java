/*
 * Collects form fields in insertion order and serializes them as a UTF-8 url-encoded body for
 * FinalHttp.post.
 */
package cn.quanenex.postil.core.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters; toString gives them as a url-encoded form body.
 */
public class AjaxParams {

	private final Map<String, String> urlParams = new LinkedHashMap<>();

	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				// Keys and values are both encoded, with spaces as '+': put("a","x y") then
				// put("b","1") gives a=x+y&b=1.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
