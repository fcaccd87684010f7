/*
 * Sends form-encoded POST requests to a fixed API base and reports an ApiStatus through a lazily
 * created singleton that wraps one HttpRequester. buildPost assembles the request and execute runs
 * it, turning any exception into null. requestJson then checks for HTTP 200, reads the body,
 * normalises its first character and hands the parsed object or array to a JsonCallback.
 * requestStatus only checks for 200 and records the outcome in lastStatus.
 */
package com.galtavik.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.galtavik.core.HttpRequester;

public final class ApiClient {

	/**
	 * Map 对象转换成 NameValuePair 集合
	 * 
	 * @param data
	 *            要转换的键值数据
	 * @return NameValuePair 集合
	 */
	private static ArrayList toNameValuePairs(Map data) {
		// Each key and value is cast to String, so a non-String entry throws ClassCastException;
		// pairs follow the map's iteration order.
		ArrayList pairs = new ArrayList();
		Iterator iter = data.entrySet().iterator();
		while (iter.hasNext()) {
			Entry entry = (Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			pairs.add(new BasicNameValuePair((String) key, (String) val));
		}// end while
		return pairs;
	}

	private ApiClient() {
		executor = new HttpRequester();
	}

	private static ApiClient instance;
	/**
	 * Written only by requestStatus; requestJson returns its status instead of storing it.
	 */
	private ApiStatus lastStatus;
	private HttpRequester executor = null;

	/**
	 * 取得 ApiClient 对象引用
	 * 
	 * @return ApiClient 单体
	 */
	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * On any exception the request is aborted and null is returned, which both callers treat as
	 * ApiStatus.ERROR.
	 */
	private HttpResponse execute(HttpPost post) {
		try {
			return executor.execute(post);
		} catch (IOException e) {
			post.abort();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			post.abort();
		}

		return null;
	}

	public final ApiStatus requestJson(String api, Map postData,
			JsonCallback callback) {
		ApiStatus status = ApiStatus.NORMAL;
		HttpPost post = buildPost(api, postData);
		HttpResponse response = execute(post);
		// A missing response and any non-200 code both map to ERROR, and abort frees the
		// connection without reading the body.
		if (response == null
				|| response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			status = ApiStatus.ERROR;
			post.abort();
		}

		if (status == ApiStatus.NORMAL) {
			try {
				String raw = EntityUtils.toString(response.getEntity()).trim();
				// Exactly one leading character is dropped when the body starts with neither brace
				// nor bracket; for example, "x{\"a\":1}" becomes "{\"a\":1}". An empty body makes
				// substring(1, 0) throw, which the catch turns into ERROR_PARSE.
				if (!raw.startsWith("{") && !raw.startsWith("[")) {
					raw = raw.substring(1, raw.length());
				}// end if

				if (raw.startsWith("{")) {
					callback.onObject(new JSONObject(raw));
				} else if (raw.startsWith("[")) {
					callback.onArray(new JSONArray(raw));
				} else {
					// Reached when the body still does not look like JSON after one character has
					// been stripped.
					status = ApiStatus.ERROR_SERVER;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// This also catches exceptions thrown inside the callback, which are reported as
				// parse failures.
				status = ApiStatus.ERROR_PARSE;
			}
		}

		return status;
	}

	public final boolean requestStatus(String api, Map postData) {
		HttpPost post = buildPost(api, postData);
		HttpResponse response = execute(post);

		boolean retval = true;
		if (response == null
				|| response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			lastStatus = ApiStatus.ERROR;
			post.abort();
			retval = false;
		} else {
			lastStatus = ApiStatus.NORMAL;

			// the body is not read, so the connection goes back to the pool only by this
			post.abort();
		}
		return retval;
	}

	private static HttpPost buildPost(String api, Map data) {
		HttpPost post = new HttpPost("http://api-server.example/api/" + api);

		// With null data the POST is sent with no body.
		if (data != null) {
			try {
				// Form fields are encoded as GBK, not UTF-8.
				post.setEntity(new UrlEncodedFormEntity(toNameValuePairs(data),
						"GBK"));
			} catch (UnsupportedEncodingException e) {
			}
		}

		return post;
	}

	public static boolean isNetworkAvailable(Context context) {
		// 检查当前网络是否可用
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports itself available.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable();
	}
}
