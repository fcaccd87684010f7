/*
 * Logs analytics event "1" and opens MenuActivity with CLEAR_TOP. When MenuActivity is already in
 * the task, every activity above it, this login screen included, is closed.
 */
package com.galtavik.personal;

import android.content.Intent;
import android.view.View;

import com.galtavik.MenuActivity;
import com.umeng.analytics.MobclickAgent;

final class LoginMenuListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginMenuListener(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "1");
		Intent intent = new Intent(activity, MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
