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
	public final void onClick(View param1View) {
		MobclickAgent.onEvent(activity, "1");
		Intent localIntent = new Intent(activity, MenuActivity.class);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(localIntent);
	}
}
