package com.galtavik.family;

import android.view.View;

final class LogLoadMoreClickListener implements View.OnClickListener {
	final LogActivity activity;

	LogLoadMoreClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.uploadBlog();
	}
}
