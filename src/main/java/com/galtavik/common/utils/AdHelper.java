/*
 * startActivity brings an existing instance of the activity to the front of its task instead of
 * stacking a new one. loadAd starts an AdFetchTask thread only when a network is available and
 * fewer than three characters of shown ad targets have been recorded on the application.
 */
package com.galtavik.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.galtavik.BaseActivity;
import com.galtavik.core.MyAppliction;

public final class AdHelper {

	public static void startActivity(Activity act, Class cls) {
		Intent intent = new Intent(act, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		act.startActivity(intent);
	}

	/**
	 * 从网络中取广告数据
	 * 
	 * @param target
	 *            广告所属界面的代码
	 * @param activity
	 *            调用者
	 * @param handler
	 *            从子线程回到主线程所用的消息执行者
	 */
	public static void loadAd(String target, BaseActivity activity,
			Handler handler) {
		if (ApiClient.getInstance().isNetworkAvailable(activity)) {
			MyAppliction app = MyAppliction.getInstance();
			String shownAdTargets = app.shownAdTargets;
			if (shownAdTargets == null)
				shownAdTargets = "";
			// AdShowTask appends each displayed target to shownAdTargets, so this caps fetching by
			// total length; for example, with one-character targets "a" and "b" shown, the length
			// is 2 and a fetch still starts, but after a third it stops.
			if (shownAdTargets.length() < 3) {
				new Thread(new AdFetchTask(target, activity,
						handler)).start();
			}
		}
	}
}
