/*
 * Home button listener set by bindButtons: it logs analytics event "1" and opens MenuActivity with
 * CLEAR_TOP, so when a menu instance is already in the task, the activities above it are closed.
 */
package com.galtavik;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class MenuNavClickListener implements View.OnClickListener {
		final BaseActivity activity;

		MenuNavClickListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			MobclickAgent.onEvent(this.activity, "1");
			Intent it = new Intent(this.activity, MenuActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(it);
		}
	};
