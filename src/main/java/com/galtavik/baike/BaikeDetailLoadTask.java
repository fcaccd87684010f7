/*
 * Fetches one article by id from Api_baike_det.php and reports to the activity's handler. It posts
 * -1 when the request status is not NORMAL, 1 with the whole response map when its status field is
 * "0", and 2 with the response's message otherwise.
 */
package com.galtavik.baike;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class BaikeDetailLoadTask implements Runnable {

	final BaikeDetailActivity activity;
	final String articleId;

	BaikeDetailLoadTask(BaikeDetailActivity activity, String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("article_id", articleId);

		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_baike_det.php", params, result);

		// Every non-NORMAL status becomes the same payload-less code -1, so the handler cannot
		// tell failure kinds apart.
		if (status != ApiStatus.NORMAL) {
			activity.handler.sendEmptyMessage(-1);
			return;
		}

		Message message = new Message();
		JsonMap response = result.getObject();
		// Writing the comparison as "0".equals means a missing status counts as a failure: "0"
		// leads to code 1, while "1" or null leads to code 2.
		boolean success = "0".equals(response.getString("status"));
		if (success) {
			message.obj = response;
			message.what = 1;
			activity.handler.sendMessage(message);
		} else {
			message.obj = response.getString("message");
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}
}
