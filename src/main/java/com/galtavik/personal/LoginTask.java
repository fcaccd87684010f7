/*
 * Sends the login request to "Api_user_login.php" and reports to activity.handler. It sends what 1
 * with the JsonMap when the server "status" is "0" and what 2 with the server "message" string
 * otherwise. A failed request sends an empty what -1.
 */
package com.galtavik.personal;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.HashMap;

final class LoginTask implements Runnable {

	final LoginActivity activity;
	final HashMap params;
	final JsonResult result;

	LoginTask(LoginActivity activity, HashMap params, JsonResult result) {
		this.activity = activity;
		this.params = params;
		this.result = result;
	}

	@Override
	public void run() {
		ApiStatus api_status = ApiClient.getInstance().requestJson("Api_user_login.php", params, result);
		// A NORMAL status with no data in result is also sent as -1, so getObject is only read
		// when data exists.
		if (api_status == ApiStatus.NORMAL && result.hasData()) {
			Message msg = new Message();
			JsonMap data = result.getObject();
			if ("0".equals(data.getString("status"))) {
				msg.obj = data;
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} else {
				msg.obj = data.getString("message");
				msg.what = 2;
				activity.handler.sendMessage(msg);
			}
		} else {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
