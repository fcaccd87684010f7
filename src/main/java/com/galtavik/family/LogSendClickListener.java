/*
 * Calls LogActivity.uploadBlog when its view is clicked; the view argument is unused.
 */
package com.galtavik.family;

import android.view.View;

final class LogSendClickListener implements View.OnClickListener {
	final LogActivity activity;

	LogSendClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.uploadBlog();
	}
}
