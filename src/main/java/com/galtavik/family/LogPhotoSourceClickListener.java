/*
 * Opens LogActivity's photo source dialog on a click, whichever view was clicked.
 */
package com.galtavik.family;

import android.view.View;

final class LogPhotoSourceClickListener implements View.OnClickListener {
	final LogActivity activity;

	LogPhotoSourceClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showPhotoSourceDialog();
	}
}
