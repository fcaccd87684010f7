/*
 * View click listener that finishes the activity; bindButtons attaches it to the backB button.
 */
package com.galtavik;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
		final BaseActivity activity;

		FinishClickListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View arg0) {
			this.activity.finish();
		}
	};
