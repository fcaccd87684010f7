package com.galtavik.personal;

import android.content.Intent;

import com.galtavik.common.utils.StringUtils;

final class ClassLaunchTask implements Runnable {

	final LoginHandler target;

	ClassLaunchTask(LoginHandler target) {
		this.target = target;
	}

	@Override
	public void run() {

		// 跳转类
		if (!StringUtils.isEmpty(target.activity.jumpClass)) {
			Class activity = null;
			try {
				activity = Class.forName(target.activity.jumpClass);
				Intent intent = new Intent(target.activity, activity);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				target.activity.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		target.activity.finish();
	}
}
