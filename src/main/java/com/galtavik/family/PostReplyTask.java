/*
 * Posts the reply text for the comment screen's item under the current user id and reports to the
 * activity's handler. It sends 3 on status "0" and 4 on any other status, both with the server's
 * message in obj. It sends -2 when the request fails.
 */
package com.galtavik.family;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.core.MyAppliction;

import java.util.HashMap;

final class PostReplyTask implements Runnable {
	final LogCommentActivity activity;

	final String replyText;

	PostReplyTask(LogCommentActivity activity,
			String replyText) {
		this.activity = activity;
		this.replyText = replyText;
	}

	public final void run() {
		HashMap params = new HashMap();
		params.put("user_id", MyAppliction
				.getInstance().getUserId());
		params.put("blog_id", activity.itemId);
		// replyText is sent as it was captured at construction. CommentHandler later reads the
		// input box again to build the local entry.
		params.put("blog_reply_body", replyText);
		params.put("dev", "android");
		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_blogarticle_reply_insert.php", params,
				result);
		if (ApiStatus.NORMAL == status) {
			JsonMap json = result.getObject();
			Message message = new Message();
			message.obj = json.getString("message");
			if ("0".equals(json.getString("status"))) {
				message.what = 3;
				activity.handler.sendMessage(message);
			} else {
				message.what = 4;
				activity.handler.sendMessage(message);
			}
		} else {
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
