/*
 * Loads one page of a BabyshowActivity list: it picks the endpoint and parameters from type, makes
 * a JSON request and posts the outcome to activity.uiHandler with arg1 set to type. A status of
 * "0" posts what 1 with the whole result, any other status posts what 2 with the server message,
 * and a failed request posts what -1.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

final class PhotoListLoader implements Runnable {
	final BabyshowActivity activity;
	final int type;
	final String albumId;
	final int page;
	
	PhotoListLoader(BabyshowActivity activity, int type, String albumId, int page) {
		this.activity = activity;
		this.type = type;
		this.albumId = albumId;
		this.page = page;
	}
	
	// type: 1 photos, 2 hot photos, 3 the user's albums, 4 photos of one album
	@Override
	public final void run() {
		String apiName = "Api_photo_list.php";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_size", String.valueOf(20));
		if (type == 2) {
			params.put("is_hot", "yes");
		} else if (type == 3) {
			apiName = "Api_album_list.php";
			// Albums come from a different endpoint and are limited to the user id from
			// MyAppliction.
			params.put("user_id", MyAppliction.getInstance().getUserId());
		} else if (type == 4) {
			params.put("user_id", MyAppliction.getInstance().getUserId());
			params.put("album_id", albumId);
			// Album photos override page_size to 21; BabyshowHandler compares against 21 for this
			// type, so a full page keeps paging on.
			params.put("page_size", "21");
		}
		params.put("page_no", String.valueOf(page));
		JsonResult jr = new JsonResult();
		if (ApiClient.getInstance().requestJson(apiName, params, jr) == ApiStatus.NORMAL) {
			Message message = new Message();
			message.arg1 = type;
			JsonMap result = jr.getObject();
			// Only the exact string "0" counts as success; any other status, missing ones
			// included, goes to the error branch.
			if ("0".equals(result.getString("status"))) {
				message.obj = result;
				message.what = 1;
				activity.uiHandler.sendMessage(message);
			} else {
				message.obj = result.getString("message");
				message.what = 2;
				activity.uiHandler.sendMessage(message);
			}
		} else {
			// When the status is not NORMAL, the message carries no payload, so the handler learns
			// only which list failed.
			Message message = new Message();
			message.what = -1;
			message.arg1 = type;
			activity.uiHandler.sendMessage(message);
		}
	}
}
