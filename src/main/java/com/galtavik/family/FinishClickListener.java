/*
 * Closes the detail screen by finishing its activity when the view it is attached to is clicked.
 */
package com.galtavik.family;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final LogDetailActivity activity;

	FinishClickListener(LogDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
