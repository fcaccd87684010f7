/*
 * Dialog button listener that dismisses the dialog, then finishes the activity; used as cancel in
 * the no-network exit dialog.
 */
package com.galtavik;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
		final BaseActivity activity;

		ExitClickListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dlg, int btn) {
			dlg.dismiss();
			this.activity.finish();
		}
	} ;
