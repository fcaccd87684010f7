/*
 * Sends one keyword search to Api_baike_list.php with baike_keyword, page_no, and a page_size of
 * 20. It posts -1 for a non-NORMAL request status, 1 with the response map when its status is "0",
 * and 2 with the server message otherwise.
 */
package com.galtavik.baike;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class HotWordSearchTask implements Runnable {

	final HotWordActivity activity;
	final String keyword;
	final int pageNo;

	HotWordSearchTask(HotWordActivity activity, String keyword, int pageNo) {
		this.activity = activity;
		this.keyword = keyword;
		this.pageNo = pageNo;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("baike_keyword", keyword);
		params.put("page_no", String.valueOf(pageNo));
		// HotWordHandler treats a page of 20 or more as a sign that another page exists.
		params.put("page_size", String.valueOf(20));

		JsonResult result = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_baike_list.php", params, result);

		// Every request failure becomes the same code -1 with no payload.
		if (status != ApiStatus.NORMAL) {
			activity.handler.sendEmptyMessage(-1);
			return;
		}

		Message message = new Message();
		JsonMap response = result.getObject();
		// A missing status field is treated as a failure and sent as code 2.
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
