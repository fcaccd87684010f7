/*
 * Turns family-settings save results into UI feedback on the handler's thread. Code -1 shows a
 * connection-failure toast. Code 1 sets result code 2, toasts the server message and finishes
 * after 1500 ms. Code 2 shows the server's error text.
 */
package com.galtavik.personal;

import android.os.Handler;
import android.os.Message;

import com.galtavik.common.data.JsonMap;

final class FamilySettingHandler extends Handler {
	final FamilySettingActivity activity;

	FamilySettingHandler(FamilySettingActivity familysettingactivity) {
		activity = familysettingactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// An activity flagged cancelledByKey gets no feedback and no hideProgress call.
		if (activity.cancelledByKey)
			return;
		switch (msg.what) {
		default:
			break;

		case -1:
			activity.showToast("网络连接失败");
			break;

		case 1:
			JsonMap data = (JsonMap) msg.obj;
			activity.setResult(2);
			activity.showToast(data.getString("message"));
			this.activity.handler.postDelayed(
					new FamilySettingFinishRunnable(this), 1500L);
			break;

		case 2:
			this.activity.showMessage(msg.obj.toString());
			break;
		}
		// Runs for every message code that gets past the cancel check, unknown ones included.
		this.activity.hideProgress();
	}
}
