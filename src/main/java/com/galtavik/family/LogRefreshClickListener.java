package com.galtavik.family;

import android.view.View;

final class LogRefreshClickListener implements View.OnClickListener {
	final LogActivity activity;

	LogRefreshClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showPhotoSourceDialog();
	}
}
