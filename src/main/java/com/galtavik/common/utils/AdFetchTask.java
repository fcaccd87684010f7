/*
 * Runs on a worker thread started by AdHelper.loadAd and posts the target code to the ad API. If
 * the reply is a JSON object whose status is "0", it posts an AdShowTask to the given Handler, so
 * the view work runs on that handler's thread. The activity's cancelledByKey flag is checked
 * before and after the blocking request, so nothing is requested or posted once it is set.
 */
package com.galtavik.common.utils;

import android.os.Handler;

import com.galtavik.BaseActivity;
import com.galtavik.common.data.JsonMap;

import java.util.HashMap;

final class AdFetchTask implements Runnable {
	AdFetchTask(String target, BaseActivity activity, Handler handler) {
		this.target = target;
		this.activity = activity;
		this.handler = handler;
	}

	final String target;
	final BaseActivity activity;
	final Handler handler;

	@Override
	public final void run() {
		JsonResult jsonResult = new JsonResult();
		HashMap postData = new HashMap();
		postData.put("target", target);

		if (!activity.cancelledByKey) {
			ApiStatus status = ApiClient.getInstance().requestJson(
					"Api_get_adv.php", postData, jsonResult);
			if (!activity.cancelledByKey) {
				if (status == ApiStatus.NORMAL
						&& jsonResult.getObject() != null) {
					JsonMap jsonObject = jsonResult.getObject();
					String ad_status = jsonObject.getString("status");
					// Only the string "0" leads to display; any other value, or a missing status
					// (null, which "0".equals rejects), drops the ad silently.
					if ("0".equals(ad_status)) {
						handler.post(new AdShowTask(this, jsonResult));
					}// end if
				}// end if
			}
		}// end if
	}
}
