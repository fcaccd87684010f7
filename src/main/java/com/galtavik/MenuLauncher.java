/*
 * Runnable that Baby868Activity.onResume posts after 2500 ms; it opens MenuActivity with
 * REORDER_TO_FRONT and finishes the splash so Back skips it.
 */
package com.galtavik;

import android.content.Intent;

final class MenuLauncher implements Runnable {
		final Baby868Activity activity;

		MenuLauncher(Baby868Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			Intent it = new Intent(this.activity, MenuActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.activity.startActivity(it);
			this.activity.finish();
		}
	};
