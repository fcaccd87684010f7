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
	public final void handleMessage(Message param0Message) {
		if (activity.cancelledByKey)
			return;
		switch (param0Message.what) {
		default:
			break;

		case -1:
			activity.showToast("网络连接失败");
			break;

		case 1:
			JsonMap localJsonMap = (JsonMap) param0Message.obj;
			activity.setResult(2);
			activity.showToast(localJsonMap.getString("message"));
			activity.handler.postDelayed(new BabySettingFinishRunnable(this), 1500L);
			break;

		case 2:
			activity.showMessage(param0Message.obj.toString());
			break;
		}
		activity.hideProgress();
	}

}
