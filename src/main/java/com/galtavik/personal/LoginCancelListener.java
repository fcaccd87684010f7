/*
 * Closes the login screen when its cancel control is tapped, first bringing MenuActivity forward
 * when jumpClass names that class exactly.
 */
package com.galtavik.personal;

import android.content.Intent;
import android.view.View;

import com.galtavik.MenuActivity;

final class LoginCancelListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginCancelListener(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public final void onClick(View v) {
		if ("com.galtavik.MenuActivity".equals(activity.jumpClass)) {
			Intent intent = new Intent(activity, MenuActivity.class);
			// REORDER_TO_FRONT reuses an existing MenuActivity in the task instead of stacking a
			// new one; finish runs in every case, whether or not the menu was launched.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
