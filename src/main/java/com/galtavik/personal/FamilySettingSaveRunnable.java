/*
 * Sends the family profile parameters to the family save endpoint and hands the outcome to
 * activity.handler, which owns all UI updates. Status "0" travels as what 1 with the full JsonMap.
 * Any other status travels as what 2 with only the server's message string.
 */
package com.galtavik.personal;

import android.os.Message;

import com.galtavik.common.data.JsonMap;
import com.galtavik.common.utils.ApiClient;
import com.galtavik.common.utils.ApiStatus;
import com.galtavik.common.utils.JsonResult;

import java.util.Map;

final class FamilySettingSaveRunnable implements Runnable {
	final FamilySettingActivity activity;
	final Map params;

	FamilySettingSaveRunnable(FamilySettingActivity familysettingactivity,
			Map params) {
		activity = familysettingactivity;
		this.params = params;
	}

	@Override
	public final void run() {
		JsonResult result = new JsonResult();

		// A failed request and an empty reply both collapse into the single empty message -1, so
		// the handler cannot tell them apart.
		if (ApiStatus.NORMAL == ApiClient.getInstance().requestJson(
				"Api_user_savefamilyinfo.php", this.params, result)
				&& result.hasData()) {
			Message msg = new Message();
			JsonMap data = result.getObject();
			if ("0".equals(data.getString("status"))) {
				msg.obj = data;
				msg.what = 1;
				this.activity.handler.sendMessage(msg);
			} else {
				msg.obj = data.getString("message");
				msg.what = 2;
				this.activity.handler.sendMessage(msg);
			}
		} else
			this.activity.handler.sendEmptyMessage(-1);
	}
}
