/*
 * Requests one page of 20 baike entries for pageNo from Api_baike_list.php and posts the outcome
 * to the activity's handler. It posts -1 when the request status is not NORMAL, 1 with the
 * response map when its status field is "0", and 2 with the server message otherwise.
 */
package com.galtavik.baike;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class BaikeListLoadTask implements Runnable {

	final BaikeActivity activity;
	final int pageNo;

	BaikeListLoadTask(BaikeActivity activity, int pageNo) {
		this.activity = activity;
		this.pageNo = pageNo;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_no", String.valueOf(pageNo));
		// 20 matches the full-page threshold that BaikeHandler uses to decide hasMore.
		params.put("page_size", String.valueOf(20));

		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_baike_list.php", params, result);

		// No payload is sent with -1, and the handler treats it as a network failure.
		if (status != ApiStatus.NORMAL) {
			activity.handler.sendEmptyMessage(-1);
			return;
		}

		Message message = new Message();
		JsonMap response = result.getObject();
		// A missing status field counts as a failure and is reported as code 2.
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
