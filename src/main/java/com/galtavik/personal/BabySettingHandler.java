/*
 * Turns save results into UI feedback on the handler's thread. Code -1 shows a connection-failure
 * toast. Code 1 sets result code 2, shows the server message and finishes the screen after 1500
 * ms. Code 2 shows the server's error text.
 */
package com.galtavik.personal;

import android.os.Handler;
import android.os.Message;

import com.galtavik.common.data.JsonMap;

final class BabySettingHandler extends Handler {
	final BabySettingActivity activity;

	BabySettingHandler(BabySettingActivity babysettingactivity) {
		activity = babysettingactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Returns before hideProgress, so a cancelled screen keeps whatever progress state it had.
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
			activity.handler.postDelayed(new BabySettingFinishRunnable(this), 1500L);
			break;

		case 2:
			activity.showMessage(msg.obj.toString());
			break;
		}
		activity.hideProgress();
	}

}
