/*
 * Dialog button listener that dismisses the dialog and finishes the activity only when
 * finishOnClick is set; this constructor leaves it false.
 */
package com.galtavik;

import android.content.DialogInterface;

 final class CancelClickListener implements DialogInterface.OnClickListener {
		final BaseActivity activity;
		final boolean finishOnClick;

		CancelClickListener(BaseActivity activity) {
			this.activity = activity;
			this.finishOnClick = false;
		}

		@Override
		public final void onClick(DialogInterface dlg, int btn) {
			dlg.dismiss();
			if (finishOnClick)
				this.activity.finish();
		}
	};
