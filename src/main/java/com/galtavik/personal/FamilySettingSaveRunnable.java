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
		JsonResult localJsonResult = new JsonResult();

		if (ApiStatus.NORMAL == ApiClient.getInstance().requestJson(
				"Api_user_savefamilyinfo.php", this.params, localJsonResult)
				&& localJsonResult.hasData()) {
			Message localMessage = new Message();
			JsonMap localJsonMap = localJsonResult.getObject();
			if ("0".equals(localJsonMap.getString("status"))) {
				localMessage.obj = localJsonMap;
				localMessage.what = 1;
				this.activity.handler.sendMessage(localMessage);
			} else {
				localMessage.obj = localJsonMap.getString("message");
				localMessage.what = 2;
				this.activity.handler.sendMessage(localMessage);
			}
		} else
			this.activity.handler.sendEmptyMessage(-1);
	}
}
