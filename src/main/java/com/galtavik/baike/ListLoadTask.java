/*
 * Fetches one page of encyclopedia articles and reports the outcome to the activity's handler. It
 * calls Api_baike_list.php with page_no, page_size 20 and an optional baike_type. It sends message
 * 1 with the response when status is "0", message 2 with the server's message otherwise, and -1
 * when the request itself fails.
 */
package com.galtavik.baike;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;
import com.galtavik.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/* 数据加载 */
final class ListLoadTask implements Runnable {

	ListLoadTask(BaikeListActivity activity, int pageNo) {
		this.activity = activity;
		this.pageNo = pageNo;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		// When typeId is empty, the baike_type parameter is left out of the request entirely.
		if (!StringUtils.isEmpty(activity.typeId)) {
			params.put("baike_type", activity.typeId);
		}
		params.put("page_no", String.valueOf(pageNo));
		// This size must match the 20-item threshold that ListLoadHandler uses to decide whether
		// more pages exist.
		params.put("page_size", String.valueOf(20));

		JsonResult json = new JsonResult();
		ApiStatus status = ApiClient.getInstance().requestJson(
				"Api_baike_list.php", params, json);

		if (status == ApiStatus.NORMAL) {
			Message message = new Message();
			JsonMap response = json.getObject();
			String retCode = response.getString("status");
			if ("0".equals(retCode)) {
				message.obj = response;
				message.what = 1;
				activity.handler.sendMessage(message);
			} else {
				message.obj = response.getString("message");
				message.what = 2;
				activity.handler.sendMessage(message);
			}
		} else {
			activity.handler.sendEmptyMessage(-1);
		}
	}

	private final BaikeListActivity activity;
	private final int pageNo;

}
