/*
 * Fetches a single blog entry by id and posts the outcome to the detail screen's handler. Message
 * 1 carries the whole JSON object, 2 the server's message when status is not "0", and -1 a failed
 * request.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class LoadDetailTask implements Runnable {
	final LogDetailActivity activity;

	final String blogId;

	LoadDetailTask(LogDetailActivity activity, String blogId) {
		this.activity = activity;
		this.blogId = blogId;
	}

	public final void run() {
		HashMap params = new HashMap();
		// Only the blog id is sent; no user id or device tag is added here.
		params.put("blog_id", blogId);
		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_blogarticle_det.php", params, result);
		if (ApiStatus.NORMAL == status) {
			Message message = new Message();
			JsonMap json = result.getObject();
			if ("0".equals(json.getString("status"))) {
				message.obj = json;
				message.what = 1;
				activity.handler.sendMessage(message);
			} else {
				message.obj = json.getString("message");
				message.what = 2;
				activity.handler.sendMessage(message);
			}
		} else {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
