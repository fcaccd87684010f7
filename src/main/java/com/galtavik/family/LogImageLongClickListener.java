/*
 * Opens a one-item dialog on a long press; choosing the item runs ImageDeleteDialogListener.
 * Returning false reports the long press as not consumed.
 */
package com.galtavik.family;

import android.app.AlertDialog;
import android.view.View;

final class LogImageLongClickListener implements View.OnLongClickListener {
	final LogActivity activity;

	LogImageLongClickListener(LogActivity activity) {
		this.activity = activity;
	}

	public final boolean onLongClick(View view) {
		final CharSequence[] items = { "删除" };
		new AlertDialog.Builder(activity).setItems(items, new ImageDeleteDialogListener(this)).show();
		return false;
	}
}
