/*
 * Logs an analytics event and returns to MenuActivity. With FLAG_ACTIVITY_CLEAR_TOP, if
 * MenuActivity is already in the task, the activities above it are finished instead of a new copy
 * being stacked on top.
 */
package com.galtavik.family;

import android.content.Intent;
import android.view.View;

import com.galtavik.MenuActivity;
import com.umeng.analytics.MobclickAgent;

final class BabyshowMenuClick implements View.OnClickListener {
	final BabyshowActivity activity;
	
	BabyshowMenuClick(BabyshowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity, "1");
		final Intent homePageIntent = new Intent(
				activity, MenuActivity.class);
		homePageIntent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(homePageIntent);
	}
}
