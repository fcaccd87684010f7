/*
 * Guide button listener that brings MenuActivity forward, reusing an instance already in the task
 * through REORDER_TO_FRONT, then finishes the guide screen.
 */
package com.galtavik;

import android.content.Intent;
import android.view.View;

final class MenuClickListener implements android.view.View.OnClickListener {
		private final Baby868Activity activity;

		MenuClickListener(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			Intent it = new Intent(this.activity, MenuActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.activity.startActivity(it);
			this.activity.finish();
		}
	};
