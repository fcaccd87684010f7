/*
 * Sends a flower to a blog entry from the comment screen. It posts the current user id and the
 * parent task's blogId to the flower endpoint. It reports back to the comment screen's handler
 * with message 5 when accepted, 6 when refused, or -5 when the request itself fails.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

final class CommentFlowerRequestTask implements Runnable {
	final CommentFlowerTask parentTask;

	CommentFlowerRequestTask(CommentFlowerTask parentTask) {
		this.parentTask = parentTask;
	}

	public final void run() {
		HashMap params = new HashMap();
		params.put("user_id", MyAppliction
				.getInstance().getUserId());
		params.put("re_id", parentTask.blogId);
		params.put("ftype", "blog");
		params.put("dev", "android");
		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_flower_insert.php", params, result);
		if (ApiStatus.NORMAL == status) {
			Message message = new Message();
			JsonMap json = result.getObject();
			message.obj = json.getString("message");
			// A "status" of "0" means success. The server's "message" text rides in obj in both
			// cases so the handler can show it.
			if ("0".equals(json.getString("status"))) {
				message.what = 5;
				parentTask.activity.handler.sendMessage(message);
			} else {
				message.what = 6;
				parentTask.activity.handler.sendMessage(message);
			}
		} else {
			parentTask.activity.handler.sendEmptyMessage(-5);
		}
	}
}
