/*
 * Collects the reply that ApiClient.requestJson parses, keeping an object as a JsonMap or an array
 * as a List. ApiClient calls at most one of onObject or onArray per request, so usually only one
 * field is set. AdFetchTask reads the object through getObject.
 */
package com.galtavik.common.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galtavik.common.data.JsonMap;

public final class JsonResult implements JsonCallback {
    /**
     * Recursively turns nested arrays into Lists and objects into JsonMaps, keeping any other
     * element, including numbers, strings and JSON null, as it is.
     */
    private List parseArray(JSONArray array) {
        List result = new ArrayList();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            if (array.optJSONArray(i) != null) {
                result.add(parseArray(array.optJSONArray(i)));
            } else if (array.optJSONObject(i) != null) {
                result.add(new JsonMap(array.optJSONObject(i)));
            } else {
                result.add(array.opt(i));
            }
        }
        return result;
    }

    private JsonMap jsonObject;
    private List jsonArray;

    public final JsonMap getObject() {
        return jsonObject;
    }

    @Override
    public final void onArray(JSONArray array) {
        // Unlike parseArray, the top level keeps only arrays and objects; for example, [1,
        // {"a":2}, [3]] becomes [JsonMap, [3]], dropping the 1.
        jsonArray = new ArrayList();

        int length = array.length();
        for (int i = 0; i < length; i++) {
            if (array.optJSONArray(i) != null) {
                jsonArray.add(parseArray(array.optJSONArray(i)));
            } else if (array.optJSONObject(i) != null) {
                jsonArray.add(new JsonMap(array.optJSONObject(i)));
            }
        }
    }

    @Override
    public final void onObject(JSONObject object) {
        jsonObject = new JsonMap(object);
    }

    public final boolean hasData() {
        // True if the object has data by its own test, or the array kept at least one element.
        return ((jsonObject != null && jsonObject.hasData()) || (jsonArray != null && jsonArray
                .size() > 0));
    }
}
