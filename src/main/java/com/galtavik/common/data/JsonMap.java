/*
 * Wraps a parsed JSON object as a HashMap, turning nested objects into JsonMap and nested arrays
 * into ArrayList recursively. Its lenient getters return "" or 0 for missing values instead of
 * throwing. The map is null for an empty object and is created on the first put.
 */
package com.galtavik.common.data;

import com.galtavik.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**JSO对象解析*/
public final class JsonMap{

	public JsonMap() {
	}

	public JsonMap(JSONObject obj) {
		this.parseObject(obj);
	}

	/**
	 * Leaves map null for an object with no keys, so hasData reports false. Scalar values,
	 * including JSONObject.NULL, are stored exactly as opt returns them.
	 */
	private void parseObject(JSONObject obj) {
		if (obj != null) {
			Iterator<String> iter = obj.keys();
			if (iter.hasNext())
				this.map = new HashMap<Object, Object>();
			else
				this.map = null;

			while (iter.hasNext()) {
				String key = iter.next();
				if (obj.optJSONObject(key) != null) {
					this.map.put(key, new JsonMap(obj.optJSONObject(key)));
				} else if (obj.optJSONArray(key) != null) {
					this.map.put(key, this.parseArray(obj.optJSONArray(key)));
				} else {
					this.map.put(key, obj.opt(key));
				}
			}
		}
	}

	/**
	 * Returns null rather than an empty list for an empty array, so readers of a list key must
	 * check for null, as ListLoadHandler does.
	 */
	private ArrayList<Object> parseArray(JSONArray array) {
		ArrayList<Object> list = null;
		if (array.length() > 0) {
			list = new ArrayList<Object>();
			for (int i = 0, size = array.length(); i < size; i++) {
				if (array.optJSONObject(i) != null) {
					list.add(new JsonMap(array.optJSONObject(i)));
				} else if (array.optJSONArray(i) != null) {
					list.add(this.parseArray(array.optJSONArray(i)));
				} else {
					list.add(array.opt(i));
				}
			}
		}
		return list;
	}

	public final Object get(String key) {
		if (this.map == null)
			return null;
		else
			return this.map.get(key);
	}

	public final void put(String key, Object value) {
		if (this.map == null)
			this.map = new HashMap<Object, Object>();

		this.map.put(key, value);
	}

	/**Map是否有数据*/
	public final boolean hasData() {
		if (this.map == null || this.map.size() == 0)
			return false;
		else
			return true;
	}

	/**获取字符串值*/
	public final String getString(String key) {
		// A JSON null is stored as JSONObject.NULL, which is not Java null, so it reads back as
		// the text "null".
		if (this.map == null || this.map.get(key) == null)
			return "";
		else
			return this.map.get(key).toString();
	}

	/**获取数字值*/
	public final int getInt(String key) {
		// Empty values and values that StringUtils.isNumeric rejects become 0. If parseInt still
		// fails, for example on a digit string beyond int range, the exception is caught and 0 is
		// returned.
		int value = 0;

		try {
			String sValue;
			if (StringUtils.isEmpty(getString(key)))
				sValue = "0";
			else
				sValue = getString(key);

			if (!StringUtils.isNumeric(sValue)) {
				sValue = "0";
			}

			value = Integer.parseInt(sValue);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return value;
	}
	
	/**是否包括键值*/
	public final boolean containsKey(String key) {
		if(this.map!=null)
			return this.map.containsKey(key);
		else
			return false;
	}

	/**
	 * Keys are always Strings even though the map is typed Object. The map stays null until data
	 * is parsed or put.
	 */
	private Map<Object, Object> map;

}
