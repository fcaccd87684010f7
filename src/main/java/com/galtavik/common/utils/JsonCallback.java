/*
 * Receives the parsed top-level JSON value of an ApiClient.requestJson reply, object or array.
 */
package com.galtavik.common.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonCallback {
	public abstract void onObject(JSONObject object);

	public abstract void onArray(JSONArray array);
}
