/*
 * Opens the activity whose class name is held in target.activity.jumpClass, then always finishes
 * target.activity, whether or not a class was named.
 */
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
			Class targetClass = null;
			try {
				// An unknown class name throws ClassNotFoundException, which is only printed, so
				// the activity still finishes without opening anything.
				targetClass = Class.forName(target.activity.jumpClass);
				Intent intent = new Intent(target.activity, targetClass);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				target.activity.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		target.activity.finish();
	}
}
