/*
 * Guide button listener that opens BabySettingActivity, reusing an instance already in the task
 * through REORDER_TO_FRONT, and finishes the guide so Back does not return to it.
 */
package com.galtavik;

import android.content.Intent;
import android.view.View;

import com.galtavik.personal.BabySettingActivity;

final class SettingClickListener implements android.view.View.OnClickListener {
		final Baby868Activity activity;

		SettingClickListener(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			Intent it = new Intent(this.activity, BabySettingActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.activity.startActivity(it);
			this.activity.finish();
		}
	};
